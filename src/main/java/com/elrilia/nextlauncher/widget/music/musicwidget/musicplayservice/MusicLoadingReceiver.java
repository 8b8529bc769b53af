/*
 * Shows the music-is-loading toast each time its broadcast arrives, without reading the intent's
 * contents.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.R;

class MusicLoadingReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    MusicLoadingReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the application context here, whereas other receivers pass service.context.
        service.showToast(service.getApplicationContext(), R.string.music_is_loading);
    }
}
