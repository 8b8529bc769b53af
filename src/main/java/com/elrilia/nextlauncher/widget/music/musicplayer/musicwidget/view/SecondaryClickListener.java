package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import com.evrotia.gl.view.GLView;

class SecondaryClickListener implements GLView.OnClickListener {

	final WidgetView view;

	SecondaryClickListener(WidgetView view) {
		this.view = view;
	}

	/**
	 * Resumes playback when clicked.
	 */
	public void onClick(GLView clickedView) {
		this.view.resumePlayback();
	}
}
