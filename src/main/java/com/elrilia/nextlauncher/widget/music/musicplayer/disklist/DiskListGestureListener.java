/*
 * Turns taps on the disk carousel into selection and playback. onDown arms tapPending when a touch
 * lands during a fling, so the matching tap-up only clears it. Otherwise onSingleTapUp finds the
 * visible disk under the finger. If that disk holds the song already playing, it only toggles
 * playback; if not, it selects the disk, at once when centred and 200 ms later otherwise. The
 * pendingSelect and pendingIndex it sets are consumed by DiskListView.dispatchTouchEvent, which
 * scrolls to that disk after the event.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskItem;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

class DiskListGestureListener implements GestureDetector.OnGestureListener {

	final DiskListView listView;

	@Override
	public final boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		if (listView.disabled || listView.items == null) {
			return false;
		}
		if (listView.tapPending) {
			listView.tapPending = false;
		} else {
			float f = listView.positionTracker.getPosition();
			int count = listView.items.size();
			for (int i = 0; i < count; i++) {
				// Offset of disk i from the scroll position, e.g. position 2.3 gives 1.7 for item
				// 4. Only offsets inside visibleStart to visibleEnd are hit-tested.
				float f1 = (float) i - f;
				if (f1 < listView.visibleStart || f1 > listView.visibleEnd) {
					continue;
				}
				((DiskItem) listView.items.get(i)).setAlpha(f1);
				
				float f2 = paramMotionEvent.getX();
				float f3 = paramMotionEvent.getY();
				
				// The first visible disk in index order that contains the point wins. The tap
				// returns false whether or not a disk was hit.
				if (!((DiskItem) listView.items.get(i)).hitTest(f2, f3)) {
					continue;
				}
				listView.pendingSelect = true;
				listView.pendingIndex = i;
				if (listView.playList == null) {
					return false;
				}
				// Tapping the disk that is already playing only toggles playback.
				if (((AudioFile) listView.playList.files.get(i)).dbId == PlayerHub.getCurrentSongId()) {
					// If the player is idle, the tap falls through and selects the disk as for any
					// other.
					if (!PlayerHub.isIdle()) {
						PlayerHub.updatePlayState();
						return false;
					}
				}
				listView.selectedItem = (DiskItem) listView.items.get(i);
				// (int) f truncates the position, so any disk other than the current one is
				// selected 200 ms later, after dispatchTouchEvent has started scrolling to
				// pendingIndex.
				if ((int) f != i) {
					listView.postDelayed(new SelectItemRunnable(this, i), 200L);
				} else {
					listView.selectItem(i);
				}
				return false;
			}

			return false;
		}
		return false;
	}

	@Override
	public void onShowPress(MotionEvent motionevent) {
	}

	@Override
	public void onLongPress(MotionEvent motionevent) {
	}

	@Override
	public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float paramFloat1, float paramFloat2) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent motionevent) {
		// A touch during a fling ends the fling state and arms tapPending, so its tap-up is
		// swallowed rather than selecting a disk.
		if (listView.flinging) {
			listView.scrolling = false;
			listView.tapPending = true;
			listView.flinging = false;
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
		return false;
	}

	DiskListGestureListener(DiskListView discListView) {
		listView = discListView;
	}
}
