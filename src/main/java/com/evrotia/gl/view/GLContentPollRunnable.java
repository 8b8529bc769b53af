/*
 * Retries rendering every 4 ms while the frame loop runs, until tryRender succeeds.
 */
package com.evrotia.gl.view;

class GLContentPollRunnable implements Runnable {
	final GLContentView view;
	GLContentPollRunnable(GLContentView view) {
		this.view = view;
	}
	@Override
	public void run() {
		if(view.frameLoopRunning&&!view.tryRender()) {
			view.postDelayed(this, 4);
		}
	}
}
