/*
 * Finishes the container fade that GLPopupMenu.hideContainer starts. When the fade ends, it hides
 * the container and clears its animation, so the container isn't left drawn at its faded state.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.view.View;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.AnimationListener;

class PopupCloseEndListener implements AnimationListener {
	final GLPopupMenu menu;

	PopupCloseEndListener(GLPopupMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.container.setVisibility(View.GONE);
		menu.container.clearAnimation();
	}

}
