/*
 * Runnable that hands the view's pendingGLTask to its glQueue when run.
 */
package com.evrotia.gl.view;

class GLContentFlushRunnable implements Runnable {
	final GLContentView view;

	GLContentFlushRunnable(GLContentView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.glQueue.enqueue(view.pendingGLTask);
	}
}
