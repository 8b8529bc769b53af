/*
 * Final step of PlayListReloadTask, with the same steps as the load version. It refreshes the
 * grid, and returns to the first page with a relayout unless loading is still set. It then closes
 * the progress dialog.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

class PlayListReloadDoneTask implements Runnable {
	final PlayListReloadTask parent;

	PlayListReloadDoneTask(PlayListReloadTask parent) {
		this.parent = parent;
	}

	public void run() {
		parent.playListView.playListGrid.refreshAdapter();
		if (!parent.playListView.loading) {
			parent.playListView.playListGrid.scrollToFirstPage();
			parent.playListView.playListGrid.requestLayout();
		}
		parent.playListView.dismissProgressDialog();
	}
}
