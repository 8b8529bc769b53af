/*
 * Forwards each audio focus change to the playback service by posting it as arg1 of a message to
 * the service's handler, so the change is handled on that handler's thread.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.media.AudioManager;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final MusicPlaybackService service;

    AudioFocusListener(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onAudioFocusChange(int i) {
        // message 3 carries the focus change to the service handler
        service.handler.obtainMessage(3, i, 0).sendToTarget();
    }
}
