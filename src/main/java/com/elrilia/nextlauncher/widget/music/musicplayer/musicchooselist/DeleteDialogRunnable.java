/*
 * Starts the delete-confirmation dialog activity with no mode extra, only while the choose list is
 * in select mode, so a post that runs after editing has ended does nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DeletDialogActivity;

class DeleteDialogRunnable implements Runnable {
	final MusicChoosenView choosenView;

	DeleteDialogRunnable(MusicChoosenView view) {
		choosenView=view;
	}// end DeleteDialogRunnable(,)

	public void run() {
		if(choosenView.chooseList.isSelectMode()) {
			Intent intent;
			intent=new Intent(choosenView.activity,DeletDialogActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			choosenView.activity.startActivity(intent);
		}// end if
	}// end run()
}// end class DeleteDialogRunnable
