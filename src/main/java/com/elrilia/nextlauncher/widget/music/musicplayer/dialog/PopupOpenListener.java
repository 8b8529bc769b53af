/*
 * Marks the menu as animating for the length of the open animation, so MenuContainer touches don't
 * call hideMenu while it is opening.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.AnimationListener;

class PopupOpenListener implements AnimationListener {
	final GLPopupMenu menu;

	PopupOpenListener(GLPopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		menu.opened = true;
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.opened = false;
	}

}
