/*
 * Last step of slideIn: it clears transitioning and locked, resumes the spin if one is pending,
 * then runs the caller's endAction when one was given.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.GLAnimationListener;

class CDDiskSlideInEndListener implements GLAnimationListener {

	final CDDiskSlideInStepListener stepListener;
	
	private final Runnable endAction;

	CDDiskSlideInEndListener(CDDiskSlideInStepListener stepListener, Runnable endAction) {
		this.stepListener = stepListener;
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
		stepListener.slideInListener.disk.transitioning = false;
		// locked must be cleared before resumeSpin, which returns early while it is set.
		stepListener.slideInListener.disk.locked = false;
		if (stepListener.slideInListener.disk.pendingResume) {
			stepListener.slideInListener.disk.resumeSpin();
			stepListener.slideInListener.disk.pendingResume = false;
		}
		if (endAction != null) {
			endAction.run();
		}
	}

}
