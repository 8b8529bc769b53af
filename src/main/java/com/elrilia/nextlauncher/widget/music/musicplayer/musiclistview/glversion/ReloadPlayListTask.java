package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

/**
 * Task to update playlist
 * 
 * 
 */
class ReloadPlayListTask implements Runnable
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
	ReloadPlayListTask(GLMusicPlayListView playListView)
	{
		this.view = playListView;
	}

	/**
	 * Update the status of playlist
	 */
	@Override
	public void run()
	{
		// Refreshes the list view on the view's own refresh path.
		view.refreshListView();
	}
}
