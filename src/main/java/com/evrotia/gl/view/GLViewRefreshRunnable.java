package com.evrotia.gl.view;

/**
 * Posted to call refreshState(false) on the view later.
 */
final class GLViewRefreshRunnable implements Runnable {

	final GLView view;

	GLViewRefreshRunnable(GLView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.refreshState(false);
	}
}
