/*
 * Listens for the status-bar close broadcast and asks the owning playback service to pause,
 * holding only the service it was built with.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusBarCloseReceiver extends BroadcastReceiver {
	final MusicPlaybackService service;

	StatusBarCloseReceiver(MusicPlaybackService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("next_music_status_bar_colse")) {
			service.pausePlayback();
		}
	}
}
