/*
 * Acts only when the broadcast's data names the package com.elrilia.nextlauncher. It then clears
 * stored widget counts, broadcasts kill_data_service, stops the service and removes its foreground
 * notification.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;

class PackageRemovedReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    PackageRemovedReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String uri = intent.getDataString();
        // The full data string is compared, so the "package:" scheme prefix is part of the match;
        // broadcasts about other packages do nothing.
        if (uri.equals("package:com.elrilia.nextlauncher")) {
            MusicDataManager.getInstance(service.context).deleteAllWidgetCounts();
            Intent i = new Intent("kill_data_service");
            service.sendBroadcast(i);
            service.stopSelf();
            service.stopForeground(true);
        }
    }
}
