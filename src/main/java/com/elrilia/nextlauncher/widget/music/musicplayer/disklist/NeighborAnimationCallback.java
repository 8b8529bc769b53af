/*
 * Runs when the current disk's entry move from startSpin ends. It runs the list's finishAction and
 * clears starting when the list holds only one disk. It then sends every disk within three places
 * toward the moved disk's pose, each with a DiskStopCallback.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskItem;

class NeighborAnimationCallback implements AnimationListener {

	final DiskListView listView;
	private final int index;
	private final DiskItem item;

	@Override
	public void onFinish() {
		if (listView.finishAction != null) {
			listView.finishAction.run();
		}
		if (listView.items.size() == 1) {
			listView.starting = false;
		}
		for (int i = index - 3; i <= index + 3; i++) {
			if (i == index || i < 0 || i > listView.items.size() - 1) {
				continue;
			}
			DiskItem thediskitem = (DiskItem) listView.items.get(i);
			// Each neighbour's offset becomes its distance from the moved disk, e.g. -2 for the
			// disk two places before it.
			thediskitem.setAlpha(i - index);
			thediskitem.animateTo(item.getPose(), 0.5F, new DiskStopCallback(this, item));
		}

	}

	NeighborAnimationCallback(DiskListView diskListView, int i, DiskItem diskitem) {
		listView = diskListView;
		index = i;
		item = diskitem;
	}
}
