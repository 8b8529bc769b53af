/*
 * Forwards touches from another view to the chooser's add button so that view can drive the
 * button.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchForwarder implements View.OnTouchListener {
	private final View sourceView;
	final MusicChoosenView choosenView;

	ItemTouchForwarder(MusicChoosenView paramMusicChoosenView, View paramView) {
		this.choosenView = paramMusicChoosenView;
		this.sourceView = paramView;
	}

	// Scales the touch position onto the add button and passes the event on.
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		float f1 = paramMotionEvent.getX();
		float f2 = paramMotionEvent.getY();
		// The position is rescaled by the size ratio rather than shifted: x 50 on a 200-wide
		// source with an 80-wide button becomes 50 / 200 * 80 = 20. The event object itself is
		// altered, so the caller sees the new location afterwards.
		paramMotionEvent.setLocation(f1 / this.sourceView.getWidth()
				* this.choosenView.addButton.getWidth(), f2
				/ this.sourceView.getHeight()
				* this.choosenView.addButton.getHeight());
		return this.choosenView.addButton.dispatchTouchEvent(paramMotionEvent);
	}
}
