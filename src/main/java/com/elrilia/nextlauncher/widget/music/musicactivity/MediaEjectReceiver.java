/*
 * Forwards a storage broadcast to the MainActivity it was built with: only a media-mounted action
 * calls isExternalStorageCome, and every other action delivered here calls isExternalStorageOut.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Storage mounted or gone: tells the player screen which.
 */
class MediaEjectReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MediaEjectReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()))
			activity.isExternalStorageCome();
		else
			activity.isExternalStorageOut();
	}
}
