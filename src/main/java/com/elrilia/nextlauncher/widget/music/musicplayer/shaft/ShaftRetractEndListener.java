/*
 * Ends a retract by clearing the shaft's retracting flag and then running the caller's action, if
 * any; unlike the extend listener, it leaves the laser as it is.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

class ShaftRetractEndListener implements AnimationListener {

	final MyShaft shaft;

	private final Runnable endAction;
	
	ShaftRetractEndListener(MyShaft shaft, Runnable endAction) {
		this.shaft = shaft;
		this.endAction = endAction;
	}
	
	@Override
	public void onFinish() {
		shaft.retracting = false;
		if (endAction != null) {
			endAction.run();
		}
	}
}
