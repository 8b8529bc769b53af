/*
 * Turns the library's refresh broadcast into one of two toasts and then always closes the scan
 * activity, so the scan screen ends on this broadcast whatever the result.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.R;

/**
 * Hears the library's "data_refresh_over" after a scan, shows how many songs it holds and closes
 * the scan screen.
 */
class RefreshReceiver extends BroadcastReceiver {
	final ScanView view;

	RefreshReceiver(ScanView scanView) {
		view = scanView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("not_found_music_and_add_not_music", false)) {
			view.showToastText(context, context.getString(R.string.no_music));
		} else {
			// A missing song count reads as 0, which gives a zero-song result text.
			view.showToastText(context, context.getString(R.string.scan_result,
					intent.getIntExtra("data_refresh_song_num", 0)));
		}
		view.activity.close();
	}
}
