/*
 * When the entry ease ends, it starts the disk's oscillation, passing on the caller's listener and
 * 0.7 times the speed factor (1 becomes 0.7).
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

class CDDiskDelayedAction implements AnimationListener {

	final CDDisk disk;
	
	private final AnimationListener callback;
	private final float amount;

	CDDiskDelayedAction(CDDisk disk, AnimationListener animationListener, float amount) {
		this.disk = disk;
		callback = animationListener;
		this.amount = amount;
	}

	@Override
	public void onFinish() {
		disk.startOscillation(callback, .7f * amount);
	}
}
