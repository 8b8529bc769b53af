/*
 * Same sequence as PlayListLoadTask, but filled from the author playlists. It resets the grid,
 * sets the counts of the first two system lists, adds each author playlist at its own index,
 * updates the selected index and posts PlayListReloadDoneTask. When getPlayLists returns null, it
 * only closes the progress dialog.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;

class PlayListReloadTask implements Runnable {

	final GLMusicPlayListView playListView;

	PlayListReloadTask(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	public void run() {
		playListView.playListGrid.resetToSystemLists();
		ArrayList<PlayListInfo> list = playListView.playListManager.getAuthorPlaylists();
		playListView.playListInfos = list;
		if (playListView.playListManager.getPlayLists(false) != null) {
			// getPlayLists(false) is called again for each entry, and both reads need at least two
			// lists.
			PlayListInfo latestPlaylist = (PlayListInfo) playListView.playListManager.getPlayLists(false).get(0);
			PlayListInfo freqPlaylist = (PlayListInfo) playListView.playListManager.getPlayLists(false).get(1);
			playListView.playListGrid.setItemCount(0, latestPlaylist.files.size());
			playListView.playListGrid.setItemCount(1, freqPlaylist.files.size());
			for (int i = 0; i < list.size(); i++) {
				PlayListInfo info = (PlayListInfo) list.get(i);
				// Author playlist i goes to grid index i, matching playListInfos.
				playListView.playListGrid.addPlaylistInfo(info, i);
			}
			playListView.updateSelectedIndex();
			playListView.post(new PlayListReloadDoneTask(this));
		} else {
			playListView.dismissProgressDialog();
		}
	}
}
