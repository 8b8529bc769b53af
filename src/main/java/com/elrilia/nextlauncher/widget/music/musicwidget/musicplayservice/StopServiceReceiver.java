/*
 * Stops playback and then the service on any broadcast, without reading the intent; unlike
 * ExitReceiver, it leaves widget counts untouched.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopServiceReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    StopServiceReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.stopPlayback(true);
        service.stopSelf();
    }
}
