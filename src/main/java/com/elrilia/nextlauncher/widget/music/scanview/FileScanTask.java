/*
 * Clears the view's filePaths and walks either the storage root or each selected folder through
 * scanFolderForMusic. It runs beside MediaQueryTask, and the two meet through the view's
 * finishedScans count, each calling scanUnknownFiles once it has counted itself.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import java.util.ArrayList;

/**
 * Walks the checked folders (the whole storage for a one-key scan) for music files.
 */
class FileScanTask implements Runnable {
	final ScanView view;

	FileScanTask(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void run() {
		view.filePaths.clear();
		if (view.mode == ScanView.MODE_ONE_KEY_SCAN) {
			view.scanFolderForMusic(ScanView.rootPath);
		} else {
			for (FileSelector selector : (ArrayList<FileSelector>) view.folderList) {
				if (selector.getIsSelect()) {
					view.scanFolderForMusic(selector.getFolderPath());
					// The storage bar moves one step per selected folder; in one-key mode nothing
					// here moves it, so only handler message 1, which sets it to its max, fills
					// it.
					view.sdProgress.setProgress(++view.scanProgress);
				}
			}
		}
		// Both tasks count and call under the view's lock, so their increments can't interleave
		// and whichever ends second sees both counted.
		synchronized (view) {
			view.finishedScans++;
			view.scanUnknownFiles();
		}
	}
}
