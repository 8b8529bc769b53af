/*
 * Rebuilds the playlist grid from the album playlists. It resets the grid to the system lists,
 * sets the item counts of the first two system lists and adds each album playlist. It then updates
 * the selected index and posts PlayListLoadDoneTask to finish the grid update. If the manager
 * returns null, it only closes the progress dialog.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;
import java.util.List;

class PlayListLoadTask implements Runnable {

	final GLMusicPlayListView playListView;

	PlayListLoadTask(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	@Override
	public void run() {
		playListView.playListGrid.resetToSystemLists();
		ArrayList<PlayListInfo> list = playListView.playListManager.getAlbumPlaylists();
		// playListInfos now refers to the same list that is added to the grid below.
		playListView.playListInfos = list;
		if (playListView.playListManager.getPlayLists(false) != null) {
			List<PlayListInfo> allPlayList = playListView.playListManager.getPlayLists(false);
			// Entries 0 and 1 are read with no size check, so the returned list needs at least two
			// playlists.
			PlayListInfo latestPlaylist = allPlayList.get(0);
			PlayListInfo freqPlaylist = (PlayListInfo) allPlayList.get(1);
			playListView.playListGrid.setItemCount(0, latestPlaylist.files.size());
			playListView.playListGrid.setItemCount(1, freqPlaylist.files.size());
			for (int i = 0; i < list.size(); i++) {
				PlayListInfo info = (PlayListInfo) list.get(i);
				// Album playlist i is added at grid index i.
				playListView.playListGrid.addPlaylistInfo(info, i);
			}
			playListView.updateSelectedIndex();
			// The refresh, scroll and dialog dismissal are posted to the view instead of being run
			// here.
			playListView.post(new PlayListLoadDoneTask(this));
		} else {
			playListView.dismissProgressDialog();
		}

	}

}
