/*
 * Stops playback on every non-null request. It then refreshes the media manager only when
 * no_scan_sdcard is true; if that extra is absent or false, no refresh happens here.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanRequestReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    ScanRequestReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            service.stopPlayback(true);
            if (intent.getBooleanExtra("no_scan_sdcard", false)) {
                service.refreshMediaManager();
            }
        }
    }
}
