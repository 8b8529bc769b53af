/*
 * Reacts to play-change broadcasts for the widget. If external storage is unavailable, it only
 * calls the view's storage handler. For the same audio id as before, it refreshes the title and
 * playing state. For a new id, it may flip the widget, then records the id and passes both ids to
 * postProgress.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MusicChangeReceiver extends BroadcastReceiver {

	final WidgetView view;

	MusicChangeReceiver(WidgetView view) {
		this.view = view;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (this.view.isExternalStorageUnavailable()) {
				this.view.isExternalStorageOut();
			} else if (intent.getAction().equals("next_music_media_play_changed")) {
				long audioId = intent.getExtras().getLong("audioId");
				long albumId = intent.getExtras().getLong("albumid");
				if (this.view.lastPlayPosition == audioId) {
					this.view.setMusicNameToView(intent.getStringExtra("playname"));
					this.view.setPlayingState(intent.getBooleanExtra("playing",
							false));
				} else {
					// A last position of -1 means no track has been seen yet, so the first change
					// never flips. A pendingUpdate set by the flip-end listener suppresses exactly
					// one flip.
					if (this.view.lastPlayPosition != -1L) {
						if (this.view.pendingUpdate) {
							this.view.pendingUpdate = false;
						} else {
							this.view.startFliping(false);
						}
					}

					this.view.lastPlayPosition = audioId;
					this.view.rotationAngle = 1.0F;
					this.view.setMusicNameToView(intent.getStringExtra("playname"));
					this.view.setPlayingState(intent.getBooleanExtra("playing",
							false));
					this.view.postProgress(audioId, albumId);
				}
			}

		}
	}
}
