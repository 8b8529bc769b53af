/*
 * On animation finish, completes a ShaftRenderer hide: marks it inactive and hidden, and clears
 * transitioning so show can start again.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft.effect;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

class StopListener implements AnimationListener {
	final ShaftRenderer owner;
	
	StopListener(ShaftRenderer shaft) {
		owner = shaft;
	}
	
	@Override
	public void onFinish() {
		owner.active = false;
		owner.transitioning = false;
		owner.hidden = true;
	}
}
