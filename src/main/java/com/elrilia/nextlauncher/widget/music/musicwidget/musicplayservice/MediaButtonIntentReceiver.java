/*
 * Turns media button broadcasts into startService calls on MusicPlaybackService, each carrying one
 * boolean extra set to true that names the command. The headset hook and play/pause keys share
 * "LINE_PLAY_PAUSE". Other actions, other keys and a missing key event are ignored.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

public class MediaButtonIntentReceiver extends BroadcastReceiver {
    /**
     * Android creates receivers declared in the manifest through a public no-argument constructor.
     */
    public MediaButtonIntentReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        if ("android.intent.action.MEDIA_BUTTON".equals(s)) {
            KeyEvent keyevent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            if (keyevent == null) {
                return;
            }
            // Each press sends one command on release and not on both down and up.
            if (keyevent.getAction() == KeyEvent.ACTION_UP) {
                switch (keyevent.getKeyCode()) {
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        // A new explicit intent replaces the received one, so nothing else from
                        // the broadcast reaches the service. For example, releasing play/pause
                        // starts the service with LINE_PLAY_PAUSE set to true.
                        intent = new Intent(context, MusicPlaybackService.class);
                        intent.putExtra("LINE_PLAY_PAUSE", true);
                        context.startService(intent);
                        return;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        intent = new Intent(context, MusicPlaybackService.class);
                        intent.putExtra("musicplayservice_stop", true);
                        context.startService(intent);
                        return;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        intent = new Intent(context, MusicPlaybackService.class);
                        intent.putExtra("musicplayservice_next", true);
                        context.startService(intent);
                        return;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        intent = new Intent(context, MusicPlaybackService.class);
                        intent.putExtra("musicplayservice_prev", true);
                        context.startService(intent);
                        return;
                    // Keys other than these five, such as fast forward, do nothing.
                    default:
                        return;
                }
            }
        }
    }
}
