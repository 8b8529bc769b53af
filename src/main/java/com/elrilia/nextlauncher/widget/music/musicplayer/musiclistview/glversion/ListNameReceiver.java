/*
 * Handles broadcasts that carry either a new playlist name or a rename. A new name is added to the
 * grid, and the music chooser opens for that list. A rename changes the list whose id the list
 * view holds, then leaves edit mode and reloads the lists.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity;

class ListNameReceiver extends BroadcastReceiver {
	final GLMusicPlayListView listView;

	ListNameReceiver(GLMusicPlayListView gLMusicPlayListView) {
		listView = gLMusicPlayListView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The create extra is checked first, so an intent that carries both extras is handled as a
		// create.
		if (intent.getStringExtra("edittext_vlause") != null) {

			String string = intent.getExtras().getString("edittext_vlause").toString().trim();

			// Names that are empty after trimming are dropped without any effect.
			if (string.length() > 0) {
				listView.playListGrid.addPlaylist(string);
				Intent intent2 = new Intent(listView.getContext(), MusicListActivity.class);
				intent2.putExtra("key_mode_list_add_music_choosen", true);
				intent2.putExtra("key_music_list_name", string);
				((Activity) listView.getContext()).startActivityForResult(intent2, 1);
				((MainActivity) listView.context).mDontQuitFlag = true;
			}
		} else if (intent.getStringExtra("rename_list_name") != null) {

			String listName = intent.getStringExtra("rename_list_name");

			// The target id is read from the list view's field, so that field must be set before
			// the rename broadcast arrives.
			long l = listView.unusedLong;

			listView.playListManager.renamePlayList(l, listName);
			listView.playListGrid.exitEditMode();
			listView.reloadPlayLists();
			// The grid leaves edit mode before the reload, and the list view leaves it after.
			listView.exitEditMode();
		}

	}
}
