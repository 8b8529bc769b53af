package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.animation.Animation;

/**
 * Forge menu animation listener
 * 
 * 
 */
class ForgeMenuAnimationListener implements com.evrotia.gl.animation.Animation.AnimationListener
{

	/**
	 * Outer class refer
	 */
	final ForgeMenu	menu;

	/**
	 * Constructor
	 * 
	 * @param forgeMenu
	 *            menu view
	 */
	ForgeMenuAnimationListener(ForgeMenu forgeMenu)
	{
		this.menu = forgeMenu;
	}

	/**
	 * Start animation
	 */
	@Override
	public void onAnimationStart(Animation anim)
	{
		// nothing
	}

	/**
	 * Repeat animation
	 */
	@Override
	public void onAnimationRepeat(Animation anim)
	{
		// nothing
	}

	/**
	 * Stop animation, hides the menu
	 */
	@Override
	public void onAnimationEnd(Animation anim)
	{
		// Only the end of the animation matters: the menu is hidden once it finishes.
		menu.setVisible(false);
	}

}
