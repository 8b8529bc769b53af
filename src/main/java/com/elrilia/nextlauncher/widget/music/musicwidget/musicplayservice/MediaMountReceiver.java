/*
 * On any broadcast it receives, sets the service's media manager flag to true; the intent's action
 * and extras are never examined.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "sd_mount": the storage is back, so the library is loaded again.
 */
class MediaMountReceiver extends BroadcastReceiver {
    final MusicPlaybackService service;

    MediaMountReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.setMediaManagerFlag(true);
    }
}
