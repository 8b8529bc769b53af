/*
 * A Runnable on its own Handler that keeps reposting itself while the adapter view's data is
 * marked changed, then performs the delayed state change.
 */
package com.evrotia.gl.widget;

import android.os.Handler;

class DelayedStateRunnable extends Handler implements Runnable {

	final GLAdapterView adapterView;

	DelayedStateRunnable(GLAdapterView widget) {
		adapterView = widget;
	}

	@Override
	public void run() {
		if (adapterView.dataChanged) {
			post(this);
		} else {
			GLAdapterView.performDelayedStateChange(adapterView);
		}
	}

}
