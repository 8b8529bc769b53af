package com.evrotia.gl.view;

/**
 * Posted to defer the view's click; the view is held until this runs.
 */
final class GLViewPostRunnable implements Runnable {

	final GLView view;

	GLViewPostRunnable(GLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.performClick();
	}
}
