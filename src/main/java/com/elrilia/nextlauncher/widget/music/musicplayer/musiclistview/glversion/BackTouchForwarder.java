/*
 * Passes touches from a source view on to the list view's back view. Each coordinate is scaled by
 * the ratio between the two views' sizes.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.view.MotionEvent;

import com.evrotia.gl.view.GLView;

class BackTouchForwarder implements com.evrotia.gl.view.GLView.OnTouchListener {
	private final GLView sourceView;
	final GLMusicPlayListView listView;

	BackTouchForwarder(GLMusicPlayListView playListView, GLView source) {
		listView = playListView;
		sourceView = source;
	}

	@Override
	public boolean onTouch(GLView v, MotionEvent event) {
		float ox = event.getX();
		float oy = event.getY();
		// Example: with a source 80 high and a back view 40 high, y 60 becomes 60 / 80 * 40 = 30.
		event.setLocation(ox / sourceView.getWidth() * listView.backView.getWidth(), oy / sourceView.getHeight() * listView.backView.getHeight());
		// The rescaled event is the same object, and its handled result is returned as is.
		return listView.backView.dispatchTouchEvent(event);
	}
}
