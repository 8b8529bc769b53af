/*
 * Click handler that calls the widget view's flipAndFocusAgain, the same call made when a drag
 * goes below -60 degrees.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import com.evrotia.gl.view.GLView;

class TertiaryClickListener implements GLView.OnClickListener {

	final WidgetView view;

	TertiaryClickListener(WidgetView view) {
		this.view = view;
	}

	public void onClick(GLView clickedView) {
		this.view.flipAndFocusAgain();
	}
}
