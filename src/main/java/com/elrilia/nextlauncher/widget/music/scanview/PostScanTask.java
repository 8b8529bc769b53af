/*
 * Sets decodeProgress to 1, which reads as full only while the bar's max is 1; nothing else
 * changes.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

/**
 * Fills the scan bar when the media store already knows every file found.
 */
class PostScanTask implements Runnable {
	final ScanView view;

	PostScanTask(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void run() {
		view.decodeProgress.setProgress(1);
	}
}
