/*
 * Sets the library bar to 1 and shows the no_music text; the value 1 fills the bar only while its
 * max is 1, and this task leaves the max as it is.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import com.elrilia.nextlauncher.widget.music.R;

/**
 * Fills the library bar and says so when the scan found no music.
 */
class PostEmptyTask implements Runnable {
	final ScanView view;

	PostEmptyTask(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void run() {
		view.dataProgress.setProgress(1);
		view.showToastText(view.activity, view.activity.getString(R.string.no_music));
	}
}
