/*
 * Broadcast receiver that, on a Loading_Finish broadcast carrying refresh_data true, reloads the
 * chooser's play list and then hides its loading indicator.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoadingFinishReceiver extends BroadcastReceiver {
	final MusicChoosenView choosenView;

	LoadingFinishReceiver(MusicChoosenView paramMusicChoosenView) {
		this.choosenView = paramMusicChoosenView;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		// A missing refresh_data extra counts as false, so a broadcast without it is ignored.
		if ((paramIntent.getAction().equals("Loading_Finish"))
				&& (paramIntent.getBooleanExtra("refresh_data", false))) {
			choosenView.reloadPlayList();
			choosenView.dismissLoading();
		}
	}
}
