package com.evrotia.gl.view;

/**
 * Posted to clear the view's pressed state later.
 */
final class GLViewRefreshRunnable implements Runnable {

	final GLView view;

	GLViewRefreshRunnable(GLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setPressed(false);
	}
}
