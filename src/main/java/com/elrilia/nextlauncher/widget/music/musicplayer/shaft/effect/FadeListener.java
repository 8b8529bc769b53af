/*
 * On animation finish, clears the owner ShaftRenderer's transitioning flag so a later show or hide
 * can start.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft.effect;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

class FadeListener implements AnimationListener {
	final ShaftRenderer owner;
	
	FadeListener(ShaftRenderer shaftRenderer) {
		owner = shaftRenderer;
	}
	
	@Override
	public void onFinish() {
		owner.transitioning = false;
	}
}
