/*
 * Handles the status-bar previous action by stepping back a track and starting playback. Presses
 * are dropped unless the tracker, ticked on each press, reports an elapsed value above 0.4. It is
 * reset at construction and after each accepted press. Other actions are ignored.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

class NextMusicReceiver extends BroadcastReceiver {

    FrameTimer tracker = new FrameTimer();
    final MusicPlaybackService service;

    NextMusicReceiver(MusicPlaybackService musicplaybackservice) {

        service = musicplaybackservice;
        tracker.reset();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("next_music_status_bar_prev")) {
            tracker.tick();
            // ignore repeated presses that arrive too quickly
            if (tracker.getElapsed() > 0.4F) {
                service.playPrevious();
                // play() follows playPrevious() so the service is explicitly told to play after
                // moving back.
                service.play();
                tracker.reset();
            }
        }
    }
}
