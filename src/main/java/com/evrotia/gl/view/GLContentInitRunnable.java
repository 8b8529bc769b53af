/*
 * Cleanup pass that clears the view's cleanupPosted flag and drains the pending texture,
 * wrapper-release and task queues. It then flushes expired scheduler entries and calls
 * scheduleCleanup again while either scheduler still has work.
 */
package com.evrotia.gl.view;

import com.evrotia.gl.render.PendingTaskQueue;
import com.evrotia.gl.render.ReleaseScheduler;
import com.evrotia.gl.render.Texture;

class GLContentInitRunnable implements Runnable {
	final GLContentView view;

	GLContentInitRunnable(GLContentView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.cleanupPosted = false;
		Texture.processPending();
		GLViewWrapper.processReleaseQueue();
		GLContentView.sPendingTasks.process(GLContentView.sTaskCallback);
		ReleaseScheduler.flushExpired();
		PendingTaskQueue.flushExpired();
		if (ReleaseScheduler.hasPending() || PendingTaskQueue.hasPending()) {
			view.scheduleCleanup();
		}
	}
}
