/*
 * Forwards touches on the pause area to the pause button, so the larger area acts as the button.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.view.MotionEvent;

import com.evrotia.gl.view.GLView;

class SecondaryPreviewTouchListener implements GLView.OnTouchListener {

	final WidgetView view;

	SecondaryPreviewTouchListener(WidgetView view) {
		this.view = view;
	}

	// Maps the touch from the preview onto the real button and forwards it.
	public boolean onTouch(GLView touchedView, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The event is changed in place and scaled by the size ratio; y 40 on an 80-tall area
		// becomes 20 on a 40-tall button.
		event.setLocation(
				x
						/ (float) this.view.pauseArea.getWidth()
						* (float) this.view.pauseButton.getWidth(),
				y
						/ (float) this.view.pauseArea.getHeight()
						* (float) this.view.pauseButton.getHeight());
		return this.view.pauseButton.dispatchTouchEvent(event);
	}
}
