/*
 * Runnable that calls selectAll on the playlist grid and then refreshes its adapter so the change
 * is drawn.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

class PlayListGlRefreshTask implements Runnable {
	final GLMusicPlayListView playListView;

	PlayListGlRefreshTask(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	public void run() {
		playListView.playListGrid.selectAll();
		playListView.playListGrid.refreshAdapter();
	}
}
