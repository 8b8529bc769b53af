/*
 * The first slideIn step ends here and starts the second: over 100, offsets from -width to 0.1 ×
 * width (width 200 gives -200 to 20). CDDiskSlideInStepListener receives its end, and the same
 * endAction is carried forward.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.GLAnimationListener;
import com.evrotia.gl.animation.Translate3DAnimation;

class CDDiskSlideInListener implements GLAnimationListener {

	final CDDisk disk;
	private final Runnable endAction;

	CDDiskSlideInListener(CDDisk cdDisk, Runnable endAction) {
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
				-disk.getWidth(), disk.getWidth() * 0.1f, 0, 0, 0, 0);
		animation2.setDuration(100);
		animation2.setAnimationListener(new CDDiskSlideInStepListener(this, endAction));
		disk.startAnimation(animation2);
	}
}
