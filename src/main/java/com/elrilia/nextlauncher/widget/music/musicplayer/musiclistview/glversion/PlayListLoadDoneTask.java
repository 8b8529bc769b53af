/*
 * Final step of PlayListLoadTask. It refreshes the grid, and returns to the first page with a
 * relayout unless the view is still flagged as loading. The progress dialog is closed in both
 * cases.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

class PlayListLoadDoneTask implements Runnable {
	final PlayListLoadTask parent;

	PlayListLoadDoneTask(PlayListLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {

		parent.playListView.playListGrid.refreshAdapter();
		if (!parent.playListView.loading) {
			parent.playListView.playListGrid.scrollToFirstPage();
			parent.playListView.playListGrid.requestLayout();
		}
		parent.playListView.dismissProgressDialog();
	}

}
