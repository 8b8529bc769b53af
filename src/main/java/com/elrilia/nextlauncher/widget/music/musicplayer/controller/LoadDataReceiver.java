/*
 * Receiver that reports load status to the callback: a press_load_data string is passed to
 * isServiceDeath, and its absence triggers isRefreshing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoadDataReceiver extends BroadcastReceiver {
	final MusicPlayerController player;

	LoadDataReceiver(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// player.callback must already be set when this broadcast arrives, because it is
		// dereferenced without a null check.
		if (intent.getStringExtra("press_load_data") != null)
			player.callback.isServiceDeath(intent
							.getStringExtra("press_load_data"));
		else
			player.callback.isRefreshing();
	}
}
