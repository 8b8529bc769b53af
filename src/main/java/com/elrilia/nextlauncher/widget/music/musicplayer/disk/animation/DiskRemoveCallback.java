/*
 * Completes ejectDisk: it notifies the caller first, whose listener must be set, then pauses the
 * overlay and drops the renderer's CD, so the listener still sees cdDisk attached.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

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
		callback.onFinish();
		renderer.cdDisk.getOverlayImage().pause();
		//驱散的CD对象在此释放
		renderer.cdDisk = null;
	}
}
