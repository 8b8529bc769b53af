/*
 * Runs the long-press step for the grid's pressed position. A long click is dispatched only when
 * the snapshot is still valid and the data has not changed.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.view.GLView;

class LongPressRunnable extends GLSlideGridSnapshot implements Runnable {
	final GLSlideGridView gridView;

	LongPressRunnable(GLSlideGridView slideGridView) {
		super(slideGridView);
		gridView = slideGridView;
	}

	@Override
	public void run() {
		boolean handled = false;
		int pos = gridView.pressedPosition;

		// getItemView asks the adapter for a new view rather than the cell on screen; a negative
		// position gives null, and then nothing happens.
		GLView child = gridView.getItemView(pos);
		if (child != null) {
			if (gridView.adapter != null) {
				long longPressId = gridView.adapter.getItemId(pos);
				if ((isSnapshotValid()) && (!gridView.dataChanged)) {
					handled = gridView.dispatchItemLongClick(child, pos, longPressId);
				} 
				// If the dispatch was skipped, handled stays false, so the state becomes frozen.
				if (handled) {
					gridView.touchState =  GLSlideGridView.TOUCH_STATE_REST;
					child.setPressed(false);
				} else {
					// An unhandled long press freezes the touch state instead of resetting it to
					// rest.
					gridView.touchState = GLSlideGridView.TOUCH_STATE_PRESSED_FREEZE;	
				} 
			}
		}
	}
}
