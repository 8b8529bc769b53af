package com.evrotia.gl.view;

import android.view.MotionEvent;

/**
 * single widget on touch listener
 */
public interface GLTouchListener {
	/**
	 * trigger when there have a touch operation
	 */
	public boolean onTouch(GLView v, MotionEvent event);
}
