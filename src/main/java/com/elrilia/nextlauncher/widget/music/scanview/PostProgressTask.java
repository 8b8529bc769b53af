/*
 * Only resets dataProgress to 0; ScanViewHandler's message 4 then steps it and message 5 fills it.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

/**
 * Starts the library bar from empty before the new files are decoded.
 */
class PostProgressTask implements Runnable {
	final ScanView view;

	PostProgressTask(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void run() {
		view.dataProgress.setProgress(0);
	}
}
