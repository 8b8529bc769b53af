/*
 * Runnable that asks the given error listener to recreate the surface view, on whichever thread
 * runs it.
 */
package com.evrotia.gl.view;

class GLContentRecreateRunnable implements Runnable {
	final GLContentView view;
	private final GLContentErrorListener listener;

	GLContentRecreateRunnable(GLContentView view,GLContentErrorListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.reCreateSurfaceView();
	}
}
