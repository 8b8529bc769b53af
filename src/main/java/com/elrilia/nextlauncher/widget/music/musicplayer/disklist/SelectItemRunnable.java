/*
 * Delayed task posted by the gesture listener; it selects and plays the tapped disk once 200 ms
 * have passed for the scroll toward it.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

class SelectItemRunnable implements Runnable {

	final DiskListGestureListener listener;
	private final int index;

	@Override
	public void run() {
		listener.listView.selectItem(index);
	}

	SelectItemRunnable(DiskListGestureListener diskListGestureListener, int i) {
		listener = diskListGestureListener;
		index = i;
	}
}
