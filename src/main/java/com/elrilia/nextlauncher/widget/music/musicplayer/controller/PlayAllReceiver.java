/*
 * On any broadcast, collects the database ids of every file from getAllFiles(false) and starts the
 * playback service with the id array, the first id as start position, and list id 1. An empty
 * library reports isZeroMusic instead.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

import java.util.ArrayList;

class PlayAllReceiver extends BroadcastReceiver {
	final MusicPlayerController player;

	PlayAllReceiver(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// getAllFiles must return an ArrayList of AudioFile here, or the casts fail at runtime.
		ArrayList arraylist = (ArrayList) player.getAllFiles(false);
		if (arraylist.size() != 0) {
			// Ids keep list order: files with dbId 7, 3, 9 give [7, 3, 9], and the start position
			// is the id 7, not index 0.
			long al[] = new long[arraylist.size()];
			for (int i = 0; i < arraylist.size(); i++)
				al[i] = ((AudioFile) arraylist.get(i)).dbId;

			Intent intent1 = new Intent();
			intent1.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			intent1.putExtra("musicplayservice_data", al);
			intent1.putExtra("musicplayservice_data_pos",
					((AudioFile) arraylist.get(0)).dbId);
			intent1.putExtra("musicplayservice_list_id", 1L);
			player.context.startService(intent1);
		} else {
			player.callback.isZeroMusic();
		}
	}
}
