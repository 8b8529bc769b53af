/*
 * Refreshes the playlist grid's adapter when run, and does nothing if the grid is still null.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

class PlayListRedrawTask implements Runnable {

	final GLMusicPlayListView playListView;

	PlayListRedrawTask(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	@Override
	public void run() {
		if (playListView.playListGrid != null) {
			playListView.playListGrid.refreshAdapter();
		}
	}
}
