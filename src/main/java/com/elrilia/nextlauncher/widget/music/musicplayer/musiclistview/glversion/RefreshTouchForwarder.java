/*
 * Passes touches from a source view on to the list view's refresh view, scaling each coordinate by
 * the ratio of the two views' sizes.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.view.MotionEvent;

import com.evrotia.gl.view.GLView;

class RefreshTouchForwarder implements com.evrotia.gl.view.GLView.OnTouchListener {
	final GLMusicPlayListView listView;
	private final GLView sourceView;

	RefreshTouchForwarder(GLMusicPlayListView playListView, GLView source) {
		listView = playListView;
		sourceView = source;
	}

	@Override
	public boolean onTouch(GLView v, MotionEvent event) {
		float ox = event.getX();
		float oy = event.getY();
		// Example: with a source 50 wide and a refresh view 150 wide, x 10 becomes 10 / 50 * 150 =
		// 30.
		event.setLocation(ox / sourceView.getWidth() * listView.refreshView.getWidth(), oy / sourceView.getHeight()
				* listView.refreshView.getHeight());
		// The event object is reused, so its location stays rescaled after dispatch.
		return listView.refreshView.dispatchTouchEvent(event);
	}
}
