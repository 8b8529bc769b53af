/*
 * Starts the delete-confirmation dialog activity with an extra mode value, only while the choose
 * list is in select mode; outside select mode run does nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DeletDialogActivity;

class DeleteDialogModeRunnable implements Runnable {
	final MusicChoosenView choosenView;

	DeleteDialogModeRunnable(MusicChoosenView view) {
		choosenView=view;
	}// end DeleteDialogModeRunnable(,)

	public void run() {
		if(choosenView.chooseList.isSelectMode()) {
			Intent intent;
			intent=new Intent(choosenView.activity,DeletDialogActivity.class);
			// This extra is the only difference from DeleteDialogRunnable, which starts the same
			// activity without it.
			intent.putExtra("mode_delet_key",2);
			// SINGLE_TOP reuses the dialog when it is already on top instead of stacking another.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			choosenView.activity.startActivity(intent);
		}// end if
	}// end run()
}// end class DeleteDialogModeRunnable
