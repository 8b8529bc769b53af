/*
 * Ends an extend: it clears the shaft's extending flag, activates the laser now that progress has
 * reached 3, and then runs the caller's action if one was given.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

class ShaftExtendEndListener implements AnimationListener {

	final MyShaft shaft;

	private final Runnable endAction;

	ShaftExtendEndListener(MyShaft shaft, Runnable endAction) {
		this.shaft = shaft;
		this.endAction = endAction;
	}

	@Override
	public void onFinish() {
		shaft.extending = false;
		shaft.laserView.activate();
		if (endAction != null) {
			endAction.run();
		}
	}

}
