/*
 * Pauses music during calls and resumes it afterwards, using the service's lineBlocked flag to
 * remember that a call caused the pause. Ringing and off-hook each pause a playing service and set
 * the flag. Returning to idle plays again only when the flag is set, then clears it, so music
 * stopped before the call stays stopped.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class PhoneStateReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    PhoneStateReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The call state is read from TelephonyManager ("phone" is the telephony service name)
        // rather than from the intent's extras.
        switch (((TelephonyManager) context.getSystemService("phone")).getCallState()) {
        case TelephonyManager.CALL_STATE_IDLE:
            if (service.lineBlocked) {
                service.play();
                service.lineBlocked = false;
            }
            break;
        case TelephonyManager.CALL_STATE_RINGING:
            if (service.playing) {
                service.pause();
                service.lineBlocked = true;
            }
            break;
        case TelephonyManager.CALL_STATE_OFFHOOK:
            // For ringing followed by off-hook, playing is already false after the first pause, so
            // this branch is skipped and the flag stays true until idle.
            if (service.playing) {
                service.pause();
                service.lineBlocked = true;
            }
            break;
        }
    }
}
