/*
 * Click handler that calls the widget view's flipAndFocus, the same call made when a drag passes
 * +60 degrees.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import com.evrotia.gl.view.GLView;

class QuaternaryClickListener implements GLView.OnClickListener {

	final WidgetView view;

	QuaternaryClickListener(WidgetView view) {
		this.view = view;
	}

	public void onClick(GLView clickedView) {
		this.view.flipAndFocus();
	}
}
