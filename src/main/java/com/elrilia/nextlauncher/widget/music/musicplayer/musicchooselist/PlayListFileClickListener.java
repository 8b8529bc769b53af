/*
 * On click, opens the single-choice dialog activity with the show_play_list_file extra.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.Intent;
import android.view.View;

import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.SiglechoiceAcitivity;

class PlayListFileClickListener implements View.OnClickListener {
	final MusicChoosenView choosenView;

	PlayListFileClickListener(MusicChoosenView view) {
		choosenView=view;
	}// end PlayListFileClickListener(,)

	public void onClick(View v) {
		Intent intent;
		// The mode receiver is registered before the activity starts, so it is in place before the
		// dialog can send anything.
		choosenView.registerModeReceiver();
		intent=new Intent(choosenView.activity,SiglechoiceAcitivity.class);
		intent.putExtra("single_chioce_acitivity_key","show_play_list_file");
		// SINGLE_TOP keeps repeated clicks from stacking a second dialog when one is already on
		// top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		choosenView.activity.startActivity(intent);
	}// end onClick()
}// end class PlayListFileClickListener
