/*
 * Runs on the layout's creating thread, turning each message code into onPageSelected for that
 * page when a listener is set.
 */
package com.elrilia.nextlauncher.widget.music.down;

import android.os.Handler;
import android.os.Message;

class SnapLayoutHandler extends Handler {
	final SnapLayout layout;

	SnapLayoutHandler(final SnapLayout snapLayout) {
		layout = snapLayout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (layout.pageListener != null) {
			layout.pageListener.onPageSelected(msg.what);
		}
		super.handleMessage(msg);
	}
}
