/*
 * Handles the status-bar next broadcast by skipping to the next track and starting playback, but
 * only when the FrameTimer reports more than 0.4 elapsed.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

class StatusBarNextReceiver extends BroadcastReceiver {
	final MusicPlaybackService service;
	FrameTimer tracker = new FrameTimer();

	StatusBarNextReceiver(MusicPlaybackService service) {
		this.service = service;
		tracker.reset();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("next_music_status_bar_next")) {
			tracker.tick();
			// ignore repeated taps within a short interval
			if (tracker.getElapsed() > 0.4f) {
				service.playNext();
				// play follows playNext, so the new track starts even if the service was paused.
				service.play();
				// The timer is reset here and in the constructor, never on an ignored broadcast.
				tracker.reset();
			}
		}
	}
}
