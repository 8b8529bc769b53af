/*
 * On any broadcast, starts the flip timer unless isAttached was set, then clears isAttached, so a
 * set flag suppresses exactly one start.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackResumeReceiver extends BroadcastReceiver {

	final WidgetView view;

	PlaybackResumeReceiver(WidgetView view) {
		this.view = view;
	}

	public void onReceive(Context context, Intent intent) {
		if (!this.view.isAttached) {
			this.view.flipTimer.start();
		}

		this.view.isAttached = false;
	}
}
