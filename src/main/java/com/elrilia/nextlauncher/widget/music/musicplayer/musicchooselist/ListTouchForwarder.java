/*
 * Forwards touches from another view to the chooser's back button so that view can drive the
 * button.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.MotionEvent;
import android.view.View;

class ListTouchForwarder implements View.OnTouchListener {
	private final View touchTarget;
	final MusicChoosenView choosenView;

	ListTouchForwarder(MusicChoosenView paramMusicChoosenView, View paramView) {
		this.choosenView = paramMusicChoosenView;
		this.touchTarget = paramView;
	}

	// Scales the touch position onto the back button and passes the event on.
	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		float f1 = paramMotionEvent.getX();
		float f2 = paramMotionEvent.getY();
		// The position is rescaled by the size ratio rather than shifted: y 30 on a 120-high
		// target with a 60-high button becomes 30 / 120 * 60 = 15. The passed event is changed in
		// place.
		paramMotionEvent.setLocation(f1 / this.touchTarget.getWidth()
				* this.choosenView.backButton.getWidth(), f2
				/ this.touchTarget.getHeight()
				* this.choosenView.backButton.getHeight());
		return this.choosenView.backButton.dispatchTouchEvent(paramMotionEvent);
	}
}
