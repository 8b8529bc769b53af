/*
 * When its task ends, calls the listener's onStart and drops the task from taskQueue, both on the
 * main thread.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class ScanFinishCallback implements MediaCallback {
    final MusicDataManager manager;

    ScanFinishCallback(MusicDataManager musicdatamanager) {
        manager = musicdatamanager;
    }

    @Override
    public void onAdded(FileManageTask filemanagetask) {
    }

    @Override
    public void onRemoved(FileManageTask filemanagetask) {
        manager.listener.onStart();
        manager.taskQueue.remove(filemanagetask);
        // ScanResultReceiver sets refreshPending after a successful scan. Clearing it here makes
        // the refresh-over broadcast go out only once per setting.
        if (manager.refreshPending) {
            manager.broadcastRefreshOver();
            manager.refreshPending = false;
        }
    }

    @Override
    public Object getResult(FileManageTask filemanagetask) {
        return null;
    }
}
