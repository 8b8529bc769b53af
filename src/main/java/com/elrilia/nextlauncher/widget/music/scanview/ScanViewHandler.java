/*
 * Each message advances or finishes one of three stages: storage walk, file scan and library
 * update. Each stage is drawn as a bar, a spinner and a success view. Messages 1, 2 and 5 end a
 * stage the same way through done, and 1 also starts the next spinner.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Moves the progress dialog through its steps on the main thread: 1 storage walk done, 2 new files
 * scanned, 3 library update started, 4 one file decoded, 5 library updated.
 */
class ScanViewHandler extends Handler {
	final ScanView view;

	ScanViewHandler(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// This bar is set to its max rather than left to the walk's own steps, since a one-key
			// walk never moves it.
			view.sdProgress.setProgress(view.sdProgress.getMax());
			done(view.sdRotate, view.sdSuccess);
			view.decodeRotate.startRotate();
			break;
		case 2:
			view.decodeProgress.setProgress(view.decodeProgress.getMax());
			done(view.decodeRotate, view.decodeSuccess);
			break;
		case 3:
			view.dataRotate.startRotate();
			break;
		case 4:
			view.dataProgress.incrementProgressBy(1);
			break;
		case 5:
			view.dataProgress.setProgress(view.dataProgress.getMax());
			done(view.dataRotate, view.dataSuccess);
			break;
		default:
			break;
		}
	}

	private void done(RotateProgressView rotate, View success) {
		// The spinner's animation is cleared before it is hidden so it stops running, and then the
		// success view takes its place.
		rotate.clearAnimation();
		rotate.setVisibility(View.GONE);
		success.setVisibility(View.VISIBLE);
	}
}
