/*
 * The second slideOut step ends here and starts the last: a 100-long step from -0.1 × width back
 * to 0 (-20 to 0 for width 200) with accelerate-decelerate easing. CDDiskSlideOutEndListener
 * receives its end. Width is read from the disk now, not when the slide began.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.GLAnimationListener;
import com.evrotia.gl.animation.Translate3DAnimation;

class CDDiskSlideOutStepListener implements GLAnimationListener {

	final CDDiskSlideOutListener slideOutListener;

	private final Runnable endAction;

	CDDiskSlideOutStepListener(CDDiskSlideOutListener slideOutListener, Runnable endAction) {
		this.slideOutListener = slideOutListener;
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
		Translate3DAnimation animation2 = new Translate3DAnimation(-slideOutListener.disk.getWidth() * 0.1f, 0,
				0, 0, 0, 0);
		animation2.setDuration(100);
		animation2.setInterpolator(new AccelerateDecelerateInterpolator());
		animation2.setAnimationListener(new CDDiskSlideOutEndListener(this, endAction));
		slideOutListener.disk.startAnimation(animation2);
	}

}
