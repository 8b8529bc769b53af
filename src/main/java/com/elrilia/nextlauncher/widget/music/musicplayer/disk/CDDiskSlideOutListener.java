/*
 * The first slideOut step ends here and starts the second: a 100-long decelerating step from width
 * to -0.1 × width (200 to -20 for width 200). CDDiskSlideOutStepListener receives its end, and the
 * same endAction is carried forward.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import android.view.animation.DecelerateInterpolator;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.GLAnimationListener;
import com.evrotia.gl.animation.Translate3DAnimation;

class CDDiskSlideOutListener implements GLAnimationListener {

	final CDDisk disk;
	
	private final Runnable endAction;

	CDDiskSlideOutListener(CDDisk cdDisk, Runnable endAction) {
		this.disk = cdDisk;
		this.endAction = endAction;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Translate3DAnimation animation2 = new Translate3DAnimation(
				disk.getWidth(), -disk.getWidth() * 0.1f, 0, 0, 0, 0);
		animation2.setDuration(100);
		animation2.setInterpolator(new DecelerateInterpolator());
		animation2.setAnimationListener(new CDDiskSlideOutStepListener(this, endAction));
		disk.startAnimation(animation2);
	}
}
