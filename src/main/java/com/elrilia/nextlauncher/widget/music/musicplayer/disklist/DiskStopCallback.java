/*
 * When the animation it listens to finishes, selects the held disk item, then clears the starting
 * flag on the list view reached through its NeighborAnimationCallback owner.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskItem;

class DiskStopCallback implements AnimationListener {
	private final DiskItem disk;
	final NeighborAnimationCallback owner;

	DiskStopCallback(NeighborAnimationCallback owner, DiskItem disk) {
		this.owner = owner;
		this.disk = disk;
	}

	@Override
	public void onFinish() {
		disk.select();
		owner.listView.starting = false;
	}
}
