/*
 * Broadcast receiver that reads the key extra and handles two choice results. A play-mode choice
 * turns on select mode and applies the chosen list type. A playlist choice saves the chosen index
 * in preferences and reloads the view.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;

class PlayModeReceiver extends BroadcastReceiver {

	final GLMusicPlayListView playListView;

	PlayModeReceiver(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The two checks are independent and both run on every broadcast, so the key extra has to
		// be present.
		if (intent.getStringExtra("single_chioce_acitivity_key").equals("show_play_mode_select")) {
			playListView.selectMode = true;
			// Defaults to 0 when the mode extra is missing.
			int value = intent.getIntExtra("play_list_mode", 0);
			GLMusicPlayListView.callHandlePlayListType(playListView, value);
		}
		if (intent.getStringExtra("single_chioce_acitivity_key").equals("show_play_list")) {
			// The index is stored in the field and in MusicPreferences before reload() runs.
			playListView.unusedInt = intent.getIntExtra("play_list_mode", 0);
			MusicPreferences pref = MusicPreferences.getInstance(playListView.context);
			pref.setPlaylistItemIndex(playListView.unusedInt);
			playListView.reload();
		}
	}
}
