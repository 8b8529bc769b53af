/*
 * Item callback that posts each Runnable item to the view's message queue, skipping null items.
 */
package com.evrotia.gl.view;

import com.evrotia.gl.callback.ItemCallback;

class GLContentPosterCallback implements ItemCallback {
	final GLContentView view;

	GLContentPosterCallback(GLContentView view) {
		this.view = view;
	}

	@Override
	public void accept(Object object) {
		// An item that is not a Runnable throws ClassCastException here.
		Runnable runnable = (Runnable) object;
		postRunnable(runnable);
	}

	public void postRunnable(Runnable runnable) {
		if (runnable != null)
			view.post(runnable);
	}
}
