/*
 * Ends a touched enter animation: it puts back the motion path, matrix and path position saved by
 * animateTo, and clears inTransition so idle spinning can resume. It then calls the caller's
 * listener if one was given.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

class DiskEnterEndCallback implements AnimationListener {
	final DiskEnterCallback parent;
	private final AnimationListener callback;
	DiskEnterEndCallback(DiskEnterCallback parent, AnimationListener callback) {
		super();
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onFinish() {
		parent.renderer.inTransition = false;
		parent.renderer.setMotion(parent.renderer.savedScene);
		parent.renderer.render(parent.renderer.savedMatrix);
		parent.renderer.setAlpha(parent.renderer.savedAngle);
		if (callback != null) {
			callback.onFinish();
		}
	}
}
