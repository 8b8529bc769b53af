package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;
import com.evrotia.gl.view.GLView;

/**
 * Forge menu click listener
 * 
 * 
 */
class ForgeMenuClickListener implements com.evrotia.gl.view.GLOnClickListener
{

	/**
	 * Outer class refer
	 */
	final ForgeMenu			menu;

	/**
	 * Current {@link ForgeMenuItem} item
	 */
	private final ForgeMenuItem	menuAction;

	/**
	 * Constructor
	 * 
	 * @param menu
	 *            menu view
	 * @param item
	 *            menu item
	 */
	ForgeMenuClickListener(ForgeMenu menu, ForgeMenuItem item)
	{
		this.menu = menu;
		this.menuAction = item;
	}

	/**
	 * Click operation
	 */
	@Override
	public void onClick(GLView view)
	{
		// Items without an action are ignored on click.
		if (menuAction.action != null)
		{
			menuAction.action.run();
		}
	}

}
