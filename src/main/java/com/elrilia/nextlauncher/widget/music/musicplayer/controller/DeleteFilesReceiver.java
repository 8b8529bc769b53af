/*
 * Receiver that copies a position and a list id from a delete-files broadcast into the
 * controller's pendingCount and lastPlayedId fields.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeleteFilesReceiver extends BroadcastReceiver {
	final MusicPlayerController player;

	DeleteFilesReceiver(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// Missing extras fall back to 0 and -1, and a null intent leaves both fields
			// unchanged.
			player.pendingCount = intent.getIntExtra(
					"DELET_MUSIC_FILES_POS", 0);
			player.lastPlayedId = intent.getLongExtra(
					"delet_music_files_list_id", -1L);
		}
	}
}
