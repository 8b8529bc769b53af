/*
 * Second step of startSlide: after the 0 to 0.1 ease, it moves the disk along the primary path
 * from 0 to -1 over 0.5 × amount. No listener is set, so the slide ends here.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.EaseInterpolator;

class CDDiskSlideAction implements AnimationListener {

	final CDDisk disk;
	
	private final float amount;

	CDDiskSlideAction(CDDisk disk, float speed) {
		this.disk = disk;
		amount = speed;
	}

	@Override
	public void onFinish() {
		EaseInterpolator end = new EaseInterpolator(0f, -1f);
		end.setDuration(amount * .5f);
		disk.diskImage.setMotion(disk.primaryAnimation);
		disk.diskImage.setInterpolator(end);
		disk.diskImage.start();
	}
}
