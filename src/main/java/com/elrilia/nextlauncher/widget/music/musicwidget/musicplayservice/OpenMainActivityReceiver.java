/*
 * Announces that the quit info does not come from the widget, then opens MainActivity with
 * FromWidget set to false.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity;


class OpenMainActivityReceiver extends BroadcastReceiver {

    final MusicPlaybackService service;

    OpenMainActivityReceiver(MusicPlaybackService musicplaybackservice) {
        service = musicplaybackservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent("update_quit_infomation");
        i.putExtra("quit_info_from_widget", false);
        service.sendBroadcast(i);
        // The intent variable is reused for the activity launch once the broadcast has been sent.
        i = new Intent(service, MainActivity.class);
        i.putExtra("FromWidget", false);
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a service, not an
        // activity. SINGLE_TOP reuses an instance already on top instead of stacking another.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        service.startActivity(i);
    }
}
