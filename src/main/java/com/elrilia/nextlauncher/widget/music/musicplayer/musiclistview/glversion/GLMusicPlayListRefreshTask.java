package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

/**
 * Task leaving edit mode
 * 
 * 
 */
class GLMusicPlayListRefreshTask implements Runnable
{
	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	GLMusicPlayListRefreshTask(GLMusicPlayListView playListView)
	{
		this.view = playListView;
	}

	/**
	 * Leave edit mode
	 */
	@Override
	public void run()
	{
		// Only leaves edit mode; the list is not reloaded here.
		view.exitEditMode();
	}
}
