/*
 * Routes a click on any view it is attached to into the widget view's startPlayback, whichever
 * view was clicked.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import com.evrotia.gl.view.GLView;

class PrimaryClickListener implements GLView.OnClickListener {

	final WidgetView view;

	PrimaryClickListener(WidgetView view) {
		this.view = view;
	}

	/**
	 * Starts playback when clicked.
	 */
	public void onClick(GLView clickedView) {
		this.view.startPlayback();
	}
}
