/*
 * Turns a mostly horizontal fling on the disk into a track change through the disk's
 * musicPlayerView.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A fling across the disk switches track: to the left the next one, to the right the previous one.
 */
class CDDiskGestureListener extends GestureDetector.SimpleOnGestureListener {

	final CDDisk disk;

	CDDiskGestureListener(CDDisk cdDisk) {
		this.disk = cdDisk;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings with more vertical than horizontal speed, and any fling while no player view is
		// attached, are not consumed.
		if (disk.musicPlayerView == null || Math.abs(velocityX) < Math.abs(velocityY)) {
			return false;
		}
		// A negative velocityX is a leftward fling, so -1200 calls onNextSwipe and +1200 calls
		// onPrevSwipe.
		if (velocityX < 0) {
			disk.musicPlayerView.onNextSwipe();
		} else {
			disk.musicPlayerView.onPrevSwipe();
		}
		return true;
	}
}
