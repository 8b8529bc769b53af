/*
 * Forwards touches to one target view, but only for gestures whose down lands inside downBounds.
 * While such a gesture stays inside moveBounds, each event is moved to the target's centre; once
 * it leaves, the event is moved far off-screen, so the target sees either a press inside or a drag
 * out.
 */
package com.evrotia.gl.view;

import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * touch控制器
 */
public class GLTouchDispatcher {
	private static Rect tempRect = new Rect();
	private GLView targetView; // 所要处理的view
	private Rect downBounds; // down的范围
	private Rect moveBounds; // move的范围
	private boolean touchActive; // 是否在touch的过程中
	private int offscreenOffset; // view要移动到影藏边界范围 
	
	public boolean dispatchTouch(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		boolean triggerEvent = false;
		boolean eventActive = true;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchActive = downBounds.contains(x, y);
			triggerEvent = touchActive;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_MOVE:
			triggerEvent = touchActive;
			// Inactive only when an active gesture has left moveBounds; events of inactive
			// gestures are dropped below anyway.
			eventActive = !(triggerEvent && !moveBounds.contains(x, y));
			break;
		case MotionEvent.ACTION_CANCEL:
			triggerEvent = touchActive;
			touchActive = false;
			break;
		}

		if (triggerEvent) {
			GLView v = targetView;
			if (eventActive) {
				ev.setLocation(v.getWidth() / 2, v.getHeight() / 2);
			} else {
				// Places the event at twice the offset in the negative direction: an offset of 50
				// gives (-100, -100).
				ev.setLocation(-offscreenOffset * 2, -offscreenOffset * 2);
			}
			return v.dispatchTouchEvent(ev);
		}

		// Gestures that began outside downBounds, events after a cancel, and other action types
		// are not consumed.
		return false;
	}
}
