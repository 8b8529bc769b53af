/*
 * Forwards touches on the play area to the play button, so the larger area acts as the button.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.view.MotionEvent;

import com.evrotia.gl.view.GLView;

class PrimaryPreviewTouchListener implements GLView.OnTouchListener {

	final WidgetView view;

	PrimaryPreviewTouchListener(WidgetView view) {
		this.view = view;
	}

	// Maps the touch from the preview onto the real button and forwards it.
	public boolean onTouch(GLView touchedView, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// The event is changed in place and scaled by the size ratio; x 50 on a 100-wide area
		// becomes 30 on a 60-wide button.
		event.setLocation(x
				/ (float) this.view.playArea.getWidth()
				* (float) this.view.playButton.getWidth(), y
				/ (float) this.view.playArea.getHeight()
				* (float) this.view.playButton.getHeight());
		return this.view.playButton.dispatchTouchEvent(event);
	}
}
