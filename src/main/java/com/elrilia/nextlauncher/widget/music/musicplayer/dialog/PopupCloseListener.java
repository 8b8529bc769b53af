/*
 * Runs menu closing. When the shrink starts, it marks the menu as animating and starts the
 * container fade. When the shrink ends, it hides the menu and its container and clears the flag.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.view.View;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.AnimationListener;

class PopupCloseListener implements AnimationListener {
	final GLPopupMenu menu;

	PopupCloseListener(GLPopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		menu.opened = true;
		menu.hideContainer();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.hideImmediately();
		menu.container.setVisibility(View.GONE);
		menu.opened = false;
	}

}
