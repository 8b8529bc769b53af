/*
 * Hands the path in the intent's "not_found_data_insert_database" extra to the manager's
 * addFileByPath. ScanResultReceiver runs it on a new thread, away from the broadcast callback.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.content.Intent;

class InsertPathRunnable implements Runnable {
    final ScanResultReceiver receiver;
    private final Intent intent;

    InsertPathRunnable(ScanResultReceiver scanresultreceiver, Intent intent) {
        receiver = scanresultreceiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.manager.addFileByPath(intent.getStringExtra("not_found_data_insert_database"));
    }
}
