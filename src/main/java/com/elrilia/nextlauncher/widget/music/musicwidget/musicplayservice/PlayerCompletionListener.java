/*
 * Forwards MediaPlayer completion as an empty message 2 to the handler held by PlayerEngine. That
 * handler comes from setHandler, so it must be set before any track can finish.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

class PlayerCompletionListener implements OnCompletionListener {

    final PlayerEngine playerEngine;

    PlayerCompletionListener(PlayerEngine playerengine) {
        playerEngine = playerengine;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        // message 2 tells the service the track has finished
        playerEngine.handler.sendEmptyMessage(2);
    }
}
