/*
 * Keeps the controller in step with next_music_media_play_changed broadcasts. Each one pushes the
 * current playing state to the callback. When playover is set, only the title is stored and the
 * progress bar is reset. Otherwise, a new track refreshes currentFile, info and play list. The
 * track is then recorded as recently played, through the service intent in local mode or the bound
 * service.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

class PlayChangedReceiver extends BroadcastReceiver {
	final MusicPlayerController player;

	PlayChangedReceiver(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("next_music_media_play_changed")) {
			// The intent must carry an extras bundle, because getExtras() is dereferenced
			// directly.
			boolean flag = intent.getExtras().getBoolean("playover");
			if (player.callback != null)
				player.callback
						.updataMeaidPlayingState(player.isPlaying());
			if (flag) {
				player.songTitle = intent.getStringExtra("playname");
				if (player.callback != null) {
					player.callback.updataMeadiaName(player.songTitle);
					player.callback.isResetProcessBar(true);
				}
			} else {
				// Play type 2 forces the refresh even for an unchanged id: audioId 42 arriving
				// twice reloads only when the stored type is 2.
				int i = player.context.getSharedPreferences("desk", 3)
						.getInt("meida_play_type", 0);
				long l = intent.getExtras().getLong("audioId");
				if (l != player.currentFileId || i == 2) {
					player.currentFileId = l;
					player.songTitle = intent.getStringExtra("playname");
					if (player.callback != null)
						player.callback.updataMeadiaName(player.songTitle);
					// A RemoteException from restoring the file is ignored, and updateInfo still
					// runs on whatever state remains.
					try {
						player.restoreCurrentFile();
					} catch (RemoteException remoteexception) {
					}
					player.updateInfo(true);
					if (player.callback != null)
						player.callback
								.isChangeMeadiaData(
										player.findPlayList(
												player.currentPosition, false),
										player.currentFile);
				}
				// Recording runs on every broadcast without playover, even when the audio id did
				// not change.
				if (player.localMode) {
					Intent intent1 = new Intent(
							"com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
					intent1.putExtra("is_recent_play", player.currentFileId);
					player.context.startService(intent1);
				} else if (player.musicService != null)
					try {
						// With no bound service and local mode off, the recent play is not
						// recorded at all.
						player.musicService
								.recordRecentPlay(player.currentFileId);
					} catch (RemoteException remoteexception1) {
					}
			}
		}
	}
}
