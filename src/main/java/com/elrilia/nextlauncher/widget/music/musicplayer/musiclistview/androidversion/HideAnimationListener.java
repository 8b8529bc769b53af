/*
 * An animation listener that sets the AndroidForgeMenu to GONE when the animation ends, so the
 * menu stays visible while it animates and takes no layout space afterwards.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.androidversion;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the menu once its hide animation ends.
 */
class HideAnimationListener implements Animation.AnimationListener {
	final AndroidForgeMenu menu;

	HideAnimationListener(AndroidForgeMenu forgeMenu) {
		menu = forgeMenu;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menu.setVisibility(View.GONE);
	}
}
