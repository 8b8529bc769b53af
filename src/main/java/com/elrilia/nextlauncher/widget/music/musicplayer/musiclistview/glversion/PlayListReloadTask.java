package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;

/**
 * Does the same as PlayListLoadTask but calls reloadPlayLists, and getFixedPlayLists is called
 * three times here rather than once.
 */
class PlayListReloadTask implements Runnable {

	final GLMusicPlayListView playListView;

	PlayListReloadTask(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	public void run() {
		playListView.playListGrid.clearItems();
		ArrayList<PlayListInfo> list = playListView.playListManager.reloadPlayLists();
		playListView.playLists = list;
		if (playListView.playListManager.getFixedPlayLists(false) != null) {
			// The fixed lists must hold at least two entries: index 0 is the latest list and index
			// 1 the frequent list.
			PlayListInfo latestPlaylist = (PlayListInfo) playListView.playListManager.getFixedPlayLists(false).get(0);
			PlayListInfo freqPlaylist = (PlayListInfo) playListView.playListManager.getFixedPlayLists(false).get(1);
			playListView.playListGrid.setFileCount(0, latestPlaylist.files.size());
			playListView.playListGrid.setFileCount(1, freqPlaylist.files.size());
			for (int i = 0; i < list.size(); i++) {
				PlayListInfo info = (PlayListInfo) list.get(i);
				playListView.playListGrid.setPlayList(info, i);
			}
			playListView.updateSelectedIndex();
			// Once the grid is filled, the finishing step is posted as a separate task.
			playListView.postRunnable(new PlayListReloadDoneTask(this));
		} else {
			playListView.onPlayListsUnavailable();
		}
	}
}
