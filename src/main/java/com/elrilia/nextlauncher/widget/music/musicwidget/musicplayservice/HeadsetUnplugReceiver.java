/*
 * Pauses playback when a broadcast reports a state of 0 while the service is playing; any other
 * state, or state 0 while already stopped, changes nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadsetUnplugReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    HeadsetUnplugReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "state" extra defaults to 0, so it is handled the same as an unplug.
        int i = intent.getIntExtra("state", 0);
        if (i == 0 && service.playing) {
            service.pause();
        }
    }
}
