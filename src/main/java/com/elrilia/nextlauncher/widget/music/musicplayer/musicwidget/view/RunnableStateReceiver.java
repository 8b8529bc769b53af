/*
 * Copies the is_runable_boolean extra of each received broadcast into the view's playbackStarted
 * flag; the flag is false when the extra is absent.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RunnableStateReceiver extends BroadcastReceiver {

	final WidgetView view;

	RunnableStateReceiver(WidgetView view) {
		this.view = view;
	}

	public void onReceive(Context context, Intent intent) {
		this.view.playbackStarted = intent.getBooleanExtra("is_runable_boolean",
				false);
	}
}
