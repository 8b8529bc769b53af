/*
 * Handles the first half of a widget flip. When it starts, touch is locked and the drag angle is
 * cleared. When it ends, a 200 ms decelerating rotation from -angle back to 0 starts together with
 * a mask sweep of the same length. The end listener then takes over with the same unlock flag.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.view.animation.DecelerateInterpolator;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.Rotate3DAnimation;

class FlipStartListener implements Animation.AnimationListener {

	final WidgetView view;
	private final float angle;
	private final boolean sendUnlock;

	FlipStartListener(WidgetView view, float angle, boolean sendUnlock) {
		this.view = view;
		this.angle = angle;
		this.sendUnlock = sendUnlock;
	}

	public void onAnimationStart(Animation animation) {
		this.view.lockTouch();
		this.view.rotationAngle = 0.0F;
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		Rotate3DAnimation backAnimation = new Rotate3DAnimation(-this.angle, 0.0F, 0.0F,
				-this.view.getHeight() >> 1, 0.0F, 1.0F, 0.0F, 0.0F);
		backAnimation.setDuration(200L);
		backAnimation.setInterpolator(new DecelerateInterpolator());
		this.view.maskDrawable.stopAnimation();
		// The mask jumps to the progress for the current tilt and then eases to 0.5 over the same
		// 200 ms as the rotation; for example, angle 60 gives -60/180 + 0.5 ≈ 0.167.
		this.view.maskDrawable.applyProgress(-this.angle / 180.0F + 0.5F);
		this.view.maskDrawable.startAnimationMillis(0.5F, 200L);
		this.view.startAnimation(backAnimation);
		backAnimation.setAnimationListener(new FlipEndListener(this, this.sendUnlock));
	}
}
