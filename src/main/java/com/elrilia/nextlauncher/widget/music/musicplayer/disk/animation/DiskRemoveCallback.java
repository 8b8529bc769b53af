package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

/**
 * Pauses the CD's renderer before the outside callback runs (the callback may start the disk's
 * next animation, which the pause would freeze), then drops the reference to it.
 */
class DiskRemoveCallback implements AnimationListener {
	final DiskRenderer renderer;
	private final AnimationListener callback;

	DiskRemoveCallback(DiskRenderer renderer, AnimationListener callback) {
		super();
		this.renderer = renderer;
		this.callback = callback;
	}

	@Override
	public void onFinish() {
		renderer.cdDisk.getDiskImage().pause();
		callback.onFinish();
		//驱散的CD对象在此释放
		renderer.cdDisk = null;
	}
}
