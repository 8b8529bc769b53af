/*
 * Runs after a delete: takes the grid out of edit mode, then the playlist view, then reloads the
 * playlists.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

/**
 * Update PlayList status task
 * 
 * 
 */
class DeleteRefreshTask implements Runnable
{
	/**
	 * Outer class refer
	 */
	final DeletePlayListsTask	deleteTask;

	DeleteRefreshTask(DeletePlayListsTask deletePlayListsTask)
	{
		this.deleteTask = deletePlayListsTask;
	}

	@Override
	public void run()
	{
		deleteTask.view.playListGrid.exitEditMode();
		deleteTask.view.exitEditMode();
		deleteTask.view.reloadPlayLists();
	}
}
