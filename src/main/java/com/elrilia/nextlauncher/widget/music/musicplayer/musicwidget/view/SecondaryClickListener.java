/*
 * Click handler that calls the widget view's pausePlayback, whichever view was clicked.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import com.evrotia.gl.view.GLView;

class SecondaryClickListener implements GLView.OnClickListener {

	final WidgetView view;

	SecondaryClickListener(WidgetView view) {
		this.view = view;
	}

	public void onClick(GLView clickedView) {
		this.view.pausePlayback();
	}
}
