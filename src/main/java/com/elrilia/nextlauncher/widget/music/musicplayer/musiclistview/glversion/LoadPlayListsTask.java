package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

/**
 * Load playlists task
 * 
 * 
 */
class LoadPlayListsTask implements Runnable
{
	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	/**
	 * Constructor
	 * @param playListView playlist view
	 */
	LoadPlayListsTask(GLMusicPlayListView playListView)
	{
		this.view = playListView;
	}

	/**
	 * Get playlist infos and resize the list grid
	 */
	@Override
	public void run()
	{
		view.playListInfos = view.playListManager.getPlayLists(false);
		if (view.playListInfos != null)
		{
			for (int index = 0; index < view.playListInfos.size(); index++)
			{
				// Each grid entry is sized by the number of files in its playlist.
				view.playListGrid.setItemCount(index, ( (PlayListInfo) view.playListInfos.get(index)).files.size());
			}
			view.post(new PlayListRefreshTask(this));
		}
		else
		{
			// A null playlist result takes the e path instead of refreshing.
			view.dismissProgressDialog();
		}
	}
}
