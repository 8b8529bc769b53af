/*
 * Advances the owning view's scroll group one page past its current index, unless a scroll is
 * already running.
 */
package com.elrilia.nextlauncher.widget.music.down;

class AutoScrollTask implements Runnable {

	final DownloadShowView view;

	AutoScrollTask(DownloadShowView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (!view.scrolling) {
			int newIndex = view.currentIndex + 1;
			view.scrollGroup.scrollToPage(newIndex);
		}
	}

}
