/*
 * Per-frame render command that hands a stored task to the view's GL queue once, then drops it.
 */
package com.evrotia.gl.view;

import com.evrotia.gl.render.DrawParams;
import com.evrotia.gl.render.RenderCommand;

class GLContentFrameListener implements RenderCommand {
	GLContentView view;
	Runnable pendingTask;

	@Override
	public void onFrame(long drawingTime, DrawParams tag) {
		if (pendingTask != null) {
			view.glQueue.enqueue(pendingTask);
			pendingTask = null;
		}
	}
}
