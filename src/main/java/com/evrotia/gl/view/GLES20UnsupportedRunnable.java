/*
 * Runnable that reports missing GLES 2.0 support to the listener; the renderer posts it so the
 * listener runs from the view's queue, not the GL thread.
 */
package com.evrotia.gl.view;

class GLES20UnsupportedRunnable implements Runnable {
	final GLContentRenderer renderer;
	private final GLContentErrorListener listener;
	GLES20UnsupportedRunnable(GLContentRenderer renderer,GLContentErrorListener listener) {
		this.renderer = renderer;
		this.listener = listener;
	}
	@Override
	public void run() {
		listener.handleGLES20UnsupportedError();
	}
}
