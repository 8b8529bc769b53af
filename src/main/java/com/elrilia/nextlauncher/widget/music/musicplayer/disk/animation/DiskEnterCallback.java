/*
 * Runs when the first ease started by animateTo ends. For a touched disk it chains an oscillating
 * timeline over half the duration, whose end DiskEnterEndCallback handles. Otherwise it restores
 * the path, matrix and position that animateTo saved, then notifies the caller.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.OscillatingInterpolator;

class DiskEnterCallback implements AnimationListener {
	final DiskRenderer renderer;
	private final boolean entering;
	private final float duration;
	private final AnimationListener callback;

	DiskEnterCallback(DiskRenderer renderer, boolean entering, float duration, AnimationListener callback) {
		super();
		this.renderer = renderer;
		this.entering = entering;
		this.duration = duration;
		this.callback = callback;
	}

	@Override
	public void onFinish() {
		if (entering) {
			// Half the duration, so together with the touched ease's half the whole move takes the
			// requested duration.
			OscillatingInterpolator interpolator = new OscillatingInterpolator(0.5f, 0.15f, 1.0f, (duration / 2.0f));
			renderer.setTimeline(interpolator);
			renderer.startTimeline();
			interpolator.setListener(new DiskEnterEndCallback(this, callback));
		} else {
			renderer.inTransition = false;
			renderer.setMotion(renderer.savedScene);
			renderer.render(renderer.savedMatrix);
			renderer.setAlpha(renderer.savedAngle);
			if (callback != null) {
				callback.onFinish();
			}
		}
	}
}
