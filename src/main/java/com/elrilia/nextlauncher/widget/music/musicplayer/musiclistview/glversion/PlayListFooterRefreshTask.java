/*
 * Runnable that inverts the playlist grid's selection and then refreshes its adapter so the grid
 * redraws with the new marks.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

class PlayListFooterRefreshTask implements Runnable {
	final GLMusicPlayListView playListView;

	PlayListFooterRefreshTask(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	public void run() {
		playListView.playListGrid.invertSelection();
		playListView.playListGrid.refreshAdapter();
	}
}
