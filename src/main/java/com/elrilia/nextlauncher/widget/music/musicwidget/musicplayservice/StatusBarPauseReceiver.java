/*
 * Toggles playback from the status-bar pause broadcast: the service's playing flag at arrival
 * decides whether pause or play is called, so the same broadcast both pauses and resumes.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StatusBarPauseReceiver extends BroadcastReceiver {
	final MusicPlaybackService service;

	StatusBarPauseReceiver(MusicPlaybackService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("next_music_status_bar_pause")) {
			if (service.playing) {
				service.pause();
			} else {
				service.play();
			}
		}
	}
}
