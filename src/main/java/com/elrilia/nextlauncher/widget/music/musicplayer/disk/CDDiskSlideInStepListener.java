/*
 * The second slideIn step ends here and starts the last: over 100, from 0.1 × width back to 0 (20
 * to 0 for width 200). CDDiskSlideInEndListener then restores the disk's flags. Width is read from
 * the disk at this moment.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.GLAnimationListener;
import com.evrotia.gl.animation.Translate3DAnimation;

class CDDiskSlideInStepListener implements GLAnimationListener {

	final CDDiskSlideInListener slideInListener;
	
	private final Runnable endAction;

	CDDiskSlideInStepListener(CDDiskSlideInListener cdRingSlideInListener,Runnable endAction) {
		this.slideInListener = cdRingSlideInListener;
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
				slideInListener.disk.getWidth() * 0.1f, 0, 0, 0, 0, 0);
		animation2.setDuration(100);
		animation2.setAnimationListener(new CDDiskSlideInEndListener(this, endAction));
		slideInListener.disk.startAnimation(animation2);
	}
}
