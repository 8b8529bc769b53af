/*
 * On the status-bar return broadcast, opens the service's main activity and then collapses the
 * status bar.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusBarReturnReceiver extends BroadcastReceiver {
	final MusicPlaybackService service;

	StatusBarReturnReceiver(MusicPlaybackService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("next_music_status_bar_return")) {
			service.openMainActivity();
			// Collapsing runs after the activity launch, and any exception from it is printed and
			// swallowed, so a failure there leaves the launch in place and never escapes
			// onReceive.
			try {
				MusicPlaybackService.collapseStatusBar(service.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
