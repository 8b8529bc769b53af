/*
 * Runnable that pauses playback: in local mode it sends a pause extra to the playback service,
 * otherwise it calls the controller's togglePlayPause.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.Intent;

class PauseCommand implements Runnable {
	final MusicPlayerController player;

	PauseCommand(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void run() {
		if (player.localMode) {
			Intent intent = new Intent(
					"com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			intent.putExtra("musicplayservice_pause", true);
			player.context.startService(intent);
		} else {
			player.togglePlayPause();
		}
	}
}
