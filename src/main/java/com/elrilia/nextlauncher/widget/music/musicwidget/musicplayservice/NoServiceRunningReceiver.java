/*
 * Bound to the one MusicPlaybackService passed in at construction; every broadcast it receives
 * goes to that service's checkRunableRunning, and the intent's extras are never read.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "no_service_running" from a widget that got no answer: reports whether the library load runs,
 * and starts it again when idle.
 */
class NoServiceRunningReceiver extends BroadcastReceiver {
    final MusicPlaybackService service;

    NoServiceRunningReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.checkRunableRunning();
    }
}
