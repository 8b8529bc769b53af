/*
 * Closes the owning MessageDialogActivity when its cancel layout is clicked; MessageDialogActivity
 * attaches this listener during setup.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.view.View;
import android.view.View.OnClickListener;

class CancelClickListener implements OnClickListener {
	final MessageDialogActivity activity;


	CancelClickListener(MessageDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
