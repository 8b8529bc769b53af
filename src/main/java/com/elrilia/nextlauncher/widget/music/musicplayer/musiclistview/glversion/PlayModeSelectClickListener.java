/*
 * On click, opens the single-choice activity with an extra that asks it to show play-mode
 * selection.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.SiglechoiceAcitivity;
import com.evrotia.gl.view.GLView;

class PlayModeSelectClickListener implements PlayModeClickListener {
	final GLMusicPlayListView listView;

	PlayModeSelectClickListener(GLMusicPlayListView playListView) {
		listView = playListView;
	}

	@Override
	public void onClick(GLView view) {
		// The list view's receiver is registered on every click, before the activity is launched.
		listView.registerCreateReceiver();
		Intent intent = new Intent(listView.context, SiglechoiceAcitivity.class);
		intent.putExtra("single_chioce_acitivity_key", "show_play_mode_select");
		// NEW_TASK lets startActivity run from a non-activity context; SINGLE_TOP reuses the
		// activity if it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		listView.context.startActivity(intent);
	}
}
