/*
 * Clears mediaFiles and refills it through queryMediaStore, then joins FileScanTask through the
 * shared finishedScans count under the view's lock.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

/**
 * Reads what the media store already knows, beside the storage walk.
 */
class MediaQueryTask implements Runnable {
	final ScanView view;

	MediaQueryTask(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void run() {
		view.mediaFiles.clear();
		view.queryMediaStore();
		synchronized (view) {
			view.finishedScans++;
			view.scanUnknownFiles();
		}
	}
}
