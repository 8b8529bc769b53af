/*
 * Collects the ids of the grid's selected playlist cells, calls the page listener's onListDeleted
 * when the current playlist is among them, hands the ids as strings to the playlist manager's
 * setQueue, then posts a DeleteRefreshTask to run 300 ms later.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete PLayLists task
 * 
 * 
 */
class DeletePlayListsTask implements Runnable
{
	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	/**
	 * Constructor
	 * 
	 * @param playListView
	 *            playlist view
	 */
	DeletePlayListsTask(GLMusicPlayListView playListView)
	{
		this.view = playListView;
	}

	/**
	 * Delete selected playlists
	 */
	@Override
	public void run()
	{
		List selectedItems = view.playListGrid.getSelectedItems();
		List removeList = new ArrayList();
		for (Object item : selectedItems)
		{
			NamedGridCell cell = (NamedGridCell) item;
			// Each cell's columnIndex indexes playListInfos, so the grid's columns must stay in
			// the same order as that list.
			long id = ( (PlayListInfo) view.playListInfos.get(cell.columnIndex) ).id;
			removeList.add(String.valueOf( ( (PlayListInfo) view.playListInfos.get(cell.columnIndex) ).id));
			if ( ( (PlayListInfo) view.playListManager.getCurrentPlayList() ).id == id && view.pageListener != null)
			{
				view.pageListener.onListDeleted();
			}
		}
		view.playListManager.setQueue(removeList);
		view.postDelayed(new DeleteRefreshTask(this), 300L);
	}
}
