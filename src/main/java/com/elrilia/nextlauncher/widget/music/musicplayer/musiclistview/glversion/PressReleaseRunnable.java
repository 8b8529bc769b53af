/*
 * Scheduled by the grid when a scaled cell is released. It unpresses the cell, posts the pending
 * click unless the data changed, and returns the grid to rest.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.view.GLView;

class PressReleaseRunnable implements Runnable {

	final GLSlideGridView gridView;
	private final GLView targetView;
	private final PendingItemClickTask pressState;

	PressReleaseRunnable(GLSlideGridView slideGridView, GLView view, PendingItemClickTask clickTask) {
		gridView = slideGridView;
		targetView = view;
		pressState = clickTask;
	}

	@Override
	public void run() {
		targetView.setPressed(false);
		if (!gridView.dataChanged) {
			gridView.post(pressState);
		}
		// The reset to rest happens even when the click is dropped.
		gridView.touchState = GLSlideGridView.TOUCH_STATE_REST;
	}
}
