package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;
import com.evrotia.gl.view.GLView;

/**
 * Forge menu listener running the item's action
 * 
 * 
 */
class ForgeMenuTouchListener implements com.evrotia.gl.view.GLOnClickListener
{

	/**
	 * Outer class refer
	 */
	final ForgeMenu			menu;

	/**
	 * Current {@link ForgeMenuItem}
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
	ForgeMenuTouchListener(ForgeMenu menu, ForgeMenuItem item)
	{
		this.menu = menu;
		this.menuAction = item;
	}

	/**
	 * Run the item's action
	 */
	@Override
	public void onClick(GLView view)
	{
		// Items without an action are ignored; this listener behaves exactly like the click
		// listener.
		if (menuAction.action != null)
		{
			menuAction.action.run();
		}
	}

}
