/*
 * Last step of slideOut: it clears transitioning and locked, resumes the spin if one is pending,
 * then runs the caller's endAction when one was given.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.GLAnimationListener;

class CDDiskSlideOutEndListener implements GLAnimationListener {

	final CDDiskSlideOutStepListener stepListener;

	private final Runnable endAction;

	CDDiskSlideOutEndListener(CDDiskSlideOutStepListener stepListener, Runnable endAction) {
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
		stepListener.slideOutListener.disk.transitioning = false;
		// locked must be cleared before resumeSpin, which returns early while it is set.
		stepListener.slideOutListener.disk.locked = false;
		if (stepListener.slideOutListener.disk.pendingResume) {
			stepListener.slideOutListener.disk.resumeSpin();
			stepListener.slideOutListener.disk.pendingResume = false;
		}
		if (endAction != null) {
			endAction.run();
		}
	}
}
