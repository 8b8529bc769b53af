/*
 * Shuts the music service down when its broadcast arrives, whatever the intent holds. It clears
 * all stored widget counts, stops playback and then stops the service, in that order.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;

class ExitReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    ExitReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MusicDataManager.getInstance(service.context).deleteAllWidgetCounts();
        service.stopPlayback(true);
        service.stopSelf();
    }
}
