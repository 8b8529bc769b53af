/*
 * Runs the wrapper's pendingRunnable once, then clears it; does nothing when none is set.
 */
package com.evrotia.gl.view;

class WrapperPendingRunnable implements Runnable {
	final GLViewWrapper wrapper;
	WrapperPendingRunnable(GLViewWrapper wrapper) {
		this.wrapper = wrapper;
	}
	@Override
	public void run() {
		if (wrapper.pendingRunnable != null) {
			wrapper.pendingRunnable.run();
			wrapper.pendingRunnable = null;
		}
	}
}
