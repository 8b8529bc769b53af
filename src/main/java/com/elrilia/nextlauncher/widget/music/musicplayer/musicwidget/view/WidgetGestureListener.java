/*
 * Turns gestures on the widget into flip input. onDown arms flipping and resets a timer. onScroll
 * tilts rotationAngle by half the vertical scroll and starts a flip once the angle crosses ±60. A
 * tap flips forward if the controls are showing and then opens the artist view. Every callback
 * returns false, so none of them consumes the gesture.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

class WidgetGestureListener implements GestureDetector.OnGestureListener {

	final WidgetView view;
	FrameTimer gestureTimer;

	WidgetGestureListener(WidgetView view) {
		this.view = view;
		this.gestureTimer = new FrameTimer();
	}

	public boolean onSingleTapUp(MotionEvent event) {
		if (this.view.controlsVisible) {
			this.view.triggerFlipForward();
			this.view.controlsVisible = false;
		}

		this.view.openMusicArtistView();
		return false;
	}

	public void onShowPress(MotionEvent event) {
	}

	public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX,
			float distanceY) {
		if (this.view.canFlip) {
			// Small moves right after touch-down are ignored.
			if (!this.view.touchDown
					|| Math.abs(moveEvent.getX() - downEvent.getX()) >= 20.0F
					|| Math.abs(moveEvent.getY() - downEvent.getY()) >= 20.0F) {
				// Once either axis has moved 20 px, touchDown is cleared, so every later scroll in
				// the gesture counts.
				this.view.touchDown = false;
				// Android reports an upward finger move as a positive distanceY, which lowers the
				// angle; a 30 px upward move subtracts 15 degrees.
				this.view.rotationAngle = this.view.rotationAngle
						- distanceY
						/ 2.0F;
				if (this.view.rotationAngle > 60.0F) {
					this.view.rotationAngle = 60.0F;
					this.view.flipAndFocus();
				} else if (this.view.rotationAngle < -60.0F) {
					this.view.rotationAngle = -60.0F;
					this.view.flipAndFocusAgain();
				}

				this.view.controlsVisible = true;
				this.view.invalidate();
			}
		}

		return false;
	}

	public void onLongPress(MotionEvent event) {
	}

	public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX,
			float velocityY) {
		return false;
	}

	public boolean onDown(MotionEvent event) {
		this.view.canFlip = true;
		this.gestureTimer.reset();
		return false;
	}
}
