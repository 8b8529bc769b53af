/*
 * Runs the second half of the laser stage. When the 2 to 2.5 half ends, it activates the laser and
 * eases progress from 2.5 to 3 over the other half of the duration, and only then tells the
 * caller's listener.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.EaseInterpolator;

class ShaftChainListener implements AnimationListener {

	final MyShaft shaft;
	private final float duration;
	private final AnimationListener endListener;

	ShaftChainListener(MyShaft shaft, float duration, AnimationListener listener) {
		this.shaft = shaft;
		this.duration = duration;
		this.endListener = listener;
	}

	@Override
	public void onFinish() {
		EaseInterpolator ei2 = new EaseInterpolator(2.5f, 3f);
		shaft.laserView.activate();
		ei2.setDuration(duration / 2);
		ei2.setListener(endListener);
		shaft.setCurrentAnimation(ei2);
		shaft.startAnimation();
	}

}
