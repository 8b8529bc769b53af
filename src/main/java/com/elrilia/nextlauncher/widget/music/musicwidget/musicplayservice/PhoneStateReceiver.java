package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses for calls and resumes afterwards, using lineBlocked to remember that the pause came from
 * a call.
 */
class PhoneStateReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    PhoneStateReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TelephonyManager call states: 0 idle, 1 ringing, 2 off-hook.
        switch (((TelephonyManager) context.getSystemService("phone")).getCallState()) {
        case 0:
            // Resume only if a call caused the pause, so music the user paused stays paused.
            if (service.lineBlocked) {
                service.play();
                service.lineBlocked = false;
            }
            break;
        case 1:
            // Only a playing track is paused and marked; moving from ringing to off-hook keeps the
            // flag set from ringing.
            if (service.playing) {
                service.pause();
                service.lineBlocked = true;
            }
            break;
        case 2:
            if (service.playing) {
                service.pause();
                service.lineBlocked = true;
            }
            break;
        }
    }
}
