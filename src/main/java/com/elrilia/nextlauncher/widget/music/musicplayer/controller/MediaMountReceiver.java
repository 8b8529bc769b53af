/*
 * Reports a storage change to the controller's callback, deciding by the controller's own
 * isStorageUnmounted check rather than by the intent's action, and does nothing while no callback
 * is set.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Storage mounted or gone: tells the callback which.
 */
class MediaMountReceiver extends BroadcastReceiver {
	final MusicPlayerController player;

	MediaMountReceiver(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (player.callback == null)
			return;
		if (player.isStorageUnmounted())
			player.callback.isExternalStorageOut();
		else
			player.callback.isExternalStorageCome();
	}
}
