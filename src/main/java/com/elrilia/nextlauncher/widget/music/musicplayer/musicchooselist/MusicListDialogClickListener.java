/*
 * Dialog button handler that closes the music list with nothing chosen and the player suspended.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.DialogInterface;

class MusicListDialogClickListener implements DialogInterface.OnClickListener {
	final MusicListActivity listActivity;

	MusicListDialogClickListener(MusicListActivity activity) {
		listActivity=activity;
	}// end MusicListDialogClickListener(,)

	public void onClick(DialogInterface dialog,int which) {
		// All three flags are set first and finishWithResult is called last, so they are already
		// in place whenever that call reads them.
		listActivity.choosenView.changed=false;
		listActivity.nothingChosen=true;
		listActivity.musicPlayer.setSuspended(true);
		listActivity.finishWithResult();
	}// end onClick(,)
}// end class MusicListDialogClickListener
