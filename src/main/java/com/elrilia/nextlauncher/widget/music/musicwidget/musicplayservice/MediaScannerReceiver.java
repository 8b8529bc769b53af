/*
 * Follows media scanner broadcasts through the service's dataReady flag. A scan start sets it to
 * true, and a scan finish clears it, showing a completion toast first if pendingDelete is set.
 * Other actions leave the flag as it is.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.R;

class MediaScannerReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    MediaScannerReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared with equals, so the intent must carry a non-null action.
        String action = intent.getAction();
        if (action.equals("android.intent.action.MEDIA_SCANNER_STARTED")) {
            service.dataReady = true;
        }
        if (action.equals("android.intent.action.MEDIA_SCANNER_FINISHED")) {
            if (service.pendingDelete) {
                service.showToast(service.context, R.string.sd_complete);
            }
            service.dataReady = false;
        }
    }
}
