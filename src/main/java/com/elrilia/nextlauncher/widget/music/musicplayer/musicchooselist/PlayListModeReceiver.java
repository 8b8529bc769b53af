/*
 * Reacts to a single-choice broadcast for the show_play_list_file key. It stores the chosen
 * play_list_mode on the view and saves it as the file item index when it is 2 or 3. It then
 * replays the view's list, marks the list changed on the activity, and reloads the view.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;

class PlayListModeReceiver extends BroadcastReceiver {
	final MusicChoosenView choosenView;

	PlayListModeReceiver(MusicChoosenView paramMusicChoosenView) {
		this.choosenView = paramMusicChoosenView;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// equals is called on the extra, so the broadcast must carry single_chioce_acitivity_key.
		if (paramIntent.getStringExtra("single_chioce_acitivity_key").equals(
				"show_play_list_file")) {
			// A missing play_list_mode defaults to 2, which is then also saved as the file item
			// index.
			this.choosenView.position = paramIntent
					.getIntExtra("play_list_mode", 2);
			if (this.choosenView.position == 2)
				MusicPreferences.getInstance(this.choosenView.activity)
						.setFileItemIndex(2);
			else if (this.choosenView.position == 3)
				MusicPreferences.getInstance(this.choosenView.activity)
						.setFileItemIndex(3);
			this.choosenView.dataManager
					.playList(this.choosenView.playListId);
			this.choosenView.activity.markListChanged();
			this.choosenView.reloadPlayList();
		}
	}
}
