/*
 * Ends the entry oscillation: it calls the caller's listener first, then pauses the disk's
 * highlight image.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

class CDDiskChainedAction implements AnimationListener {

	final CDDisk disk;
	
	private final AnimationListener callback;

	CDDiskChainedAction(CDDisk disk, AnimationListener listener) {
		this.disk = disk;
		callback = listener;
	}

	@Override
	public void onFinish() {
		callback.onFinish();
		disk.highlightImage.pause();
	}
}
