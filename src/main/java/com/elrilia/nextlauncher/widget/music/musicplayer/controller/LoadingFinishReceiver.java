/*
 * Handles the Loading_Finish broadcast. It tells the callback that external storage is unmounted,
 * that no music was found, or that loading succeeded. In the last two cases it also starts the
 * playback service with an extra that tells the service what to do.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoadingFinishReceiver extends BroadcastReceiver {
	final MusicPlayerController player;

	LoadingFinishReceiver(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing happens unless the action matches, a callback is set and the intent is not
		// marked refresh_data.
		if (intent.getAction().equals("Loading_Finish") && player.callback != null
				&& !intent.getBooleanExtra("refresh_data", false))
			if (player.isStorageUnmounted())
				player.callback.isExternalStorageOut();
			else if (intent.getBooleanExtra("no_data_query", false)) {
				// With no data, the play list is cleared before isZeroMusic, and the service is
				// told there is no data before isRefreshOver is sent.
				player.currentPlayList = null;
				player.callback.isZeroMusic();
				Intent intent1 = new Intent(
						"com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
				intent1.putExtra("no_data", true);
				player.context.startService(intent1);
				player.callback.isRefreshOver();
			} else {
				// When data exists, the loading state is set to true and the service is asked to
				// resend its play-music message.
				player.callback.meadiaLoadingState(true);
				Intent intent1 = new Intent(
						"com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
				intent1.putExtra("resend_play_music_message", true);
				player.context.startService(intent1);
			}
	}
}
