/*
 * Animation listener that marks one disk selected when its animation ends. settleCurrent uses it,
 * so the current disk is selected only after reaching its pose.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskItem;

class SelectOnFinishCallback implements AnimationListener {

	final DiskListView listView;
	private final DiskItem item;

	@Override
	public void onFinish() {
		item.select();
	}

	SelectOnFinishCallback(DiskListView discListView, DiskItem diskitem) {
		listView = discListView;
		item = diskitem;
	}
}
