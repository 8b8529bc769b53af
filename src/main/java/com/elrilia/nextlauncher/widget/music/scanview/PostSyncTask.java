/*
 * Sets the library bar to 1 and shows the scan_no_new text, formatted with the size of the list it
 * was given.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import com.elrilia.nextlauncher.widget.music.R;

import java.util.ArrayList;

/**
 * Fills the library bar when the files found are all in the library already.
 */
class PostSyncTask implements Runnable {
	final ScanView view;
	private final ArrayList files;

	PostSyncTask(ScanView scanView, ArrayList list) {
		view = scanView;
		files = list;
	}

	@Override
	public void run() {
		view.dataProgress.setProgress(1);
		// The list is held by reference, not copied, so the count is its size when the task runs,
		// not when the task was made.
		view.showToastText(view.activity, view.activity.getString(R.string.scan_no_new, files.size()));
	}
}
