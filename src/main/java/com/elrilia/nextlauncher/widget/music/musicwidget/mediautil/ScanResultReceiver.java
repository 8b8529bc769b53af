/*
 * Reacts to scan broadcasts by checking their boolean extras in order. Success starts a refresh
 * and no file stops the listener. A stop is ignored, and anything else inserts the path the
 * broadcast carries on a new thread.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;

class ScanResultReceiver extends BroadcastReceiver {
    final MusicDataManager manager;
    ScanResultReceiver(MusicDataManager musicdatamanager) {
        manager = musicdatamanager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean flag = intent.getBooleanExtra("scan_file_over_success", false);
        if (flag) {
            // ScanFinishCallback reads and clears this flag to send the refresh-over broadcast
            // once.
            manager.refreshPending = true;
            MusicPreferences.getInstance(manager.context).setRefreshMusicType(true);
            manager.refresh(true);
        } else
        if (intent.getBooleanExtra("scan_file_no_file", false)) {
            manager.listener.onStop();
        } else if (!intent.getBooleanExtra("scan_file_stop", false)) {
            String s = intent.getStringExtra("not_found_data_insert_database");
            // An empty path starts no thread.
            if (!s.equals("")) {
                (new Thread(new InsertPathRunnable(ScanResultReceiver.this, intent))).start();
            }
        }
    }
}
