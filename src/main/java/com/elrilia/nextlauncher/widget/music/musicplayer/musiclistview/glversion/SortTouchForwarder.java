/*
 * Passes touches from a source view on to the list view's sort view, scaling each coordinate by
 * the ratio of the two views' sizes.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.view.MotionEvent;

import com.evrotia.gl.view.GLView;

class SortTouchForwarder implements com.evrotia.gl.view.GLView.OnTouchListener {
	final GLMusicPlayListView listView;
	private final GLView sourceView;

	SortTouchForwarder(GLMusicPlayListView playListView, GLView source) {
		listView = playListView;
		sourceView = source;
	}

	@Override
	public boolean onTouch(GLView v, MotionEvent event) {
		float ox = event.getX();
		float oy = event.getY();
		// Example: with a source 120 wide and a sort view 60 wide, x 90 becomes 90 / 120 * 60 =
		// 45.
		event.setLocation(ox / sourceView.getWidth() * listView.sortView.getWidth(), oy / sourceView.getHeight()
				* listView.sortView.getHeight());
		// Returns the sort view's handled result for the rescaled event.
		return listView.sortView.dispatchTouchEvent(event);
	}
}
