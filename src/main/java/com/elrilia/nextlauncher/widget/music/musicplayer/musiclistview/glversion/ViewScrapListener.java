package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.view.GLView;

/**
 * View scrap listener, to detect if scrapview occurred
 * 
 * 
 */
public interface ViewScrapListener
{
	/**
	 * Scrap occurred
	 * 
	 * @param view
	 *            scrap occurred view
	 */
	public void onViewScrapped(GLView view);
}
