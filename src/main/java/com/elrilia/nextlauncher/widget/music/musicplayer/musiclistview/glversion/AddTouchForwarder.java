/*
 * Passes touches from a source view on to the list view's add view. Each point keeps its fraction
 * of the source's width and height and is mapped to the same fraction of the add view's size.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.view.MotionEvent;

import com.evrotia.gl.view.GLView;

class AddTouchForwarder implements com.evrotia.gl.view.GLView.OnTouchListener {
	private final GLView sourceView;
	final GLMusicPlayListView listView;

	AddTouchForwarder(GLMusicPlayListView playListView, GLView source) {
		listView = playListView;
		sourceView = source;
	}

	@Override
	public boolean onTouch(GLView v, MotionEvent event) {
		float ox = event.getX();
		float oy = event.getY();
		// Example: with a source 100 wide and an add view 200 wide, x 25 becomes 25 / 100 * 200 =
		// 50.
		event.setLocation(ox / sourceView.getWidth() * listView.addView.getWidth(), oy / sourceView.getHeight() * listView.addView.getHeight());
		// The event is changed in place, so the caller also sees the rescaled location.
		return listView.addView.dispatchTouchEvent(event);
	}
}
