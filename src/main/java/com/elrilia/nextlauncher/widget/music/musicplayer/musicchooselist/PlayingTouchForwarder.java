/*
 * Forwards touches from another view to the chooser's more button so that view can drive the
 * button.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.MotionEvent;
import android.view.View;

class PlayingTouchForwarder implements View.OnTouchListener {
	private final View sourceView;
	final MusicChoosenView choosenView;

	PlayingTouchForwarder(MusicChoosenView paramMusicChoosenView,
			View paramView) {
		this.choosenView = paramMusicChoosenView;
		this.sourceView = paramView;
	}

	// Scales the touch position onto the more button and passes the event on.
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		float f1 = paramMotionEvent.getX();
		float f2 = paramMotionEvent.getY();
		// The position is rescaled by the size ratio rather than shifted: x 90 on a 300-wide
		// source with a 100-wide button becomes 90 / 300 * 100 = 30. The event is changed in
		// place.
		paramMotionEvent.setLocation(f1 / this.sourceView.getWidth()
				* this.choosenView.moreButton.getWidth(), f2
				/ this.sourceView.getHeight()
				* this.choosenView.moreButton.getHeight());
		return this.choosenView.moreButton.dispatchTouchEvent(paramMotionEvent);
	}
}
