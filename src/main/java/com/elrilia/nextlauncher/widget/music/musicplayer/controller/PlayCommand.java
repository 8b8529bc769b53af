/*
 * Runnable that starts playback: in local mode it sends a play extra to the playback service,
 * otherwise it toggles the controller and binds the music service if none is connected.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.Intent;

class PlayCommand implements Runnable {
	final MusicPlayerController player;

	PlayCommand(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void run() {
		if (player.localMode) {
			Intent intent = new Intent(
					"com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			intent.putExtra("musicplayservice_play", true);
			player.context.startService(intent);
		} else {
			player.togglePlayPause();
			if (player.musicService == null
					|| player.musicService == null)
				player.bindMusicService();
		}
	}
}
