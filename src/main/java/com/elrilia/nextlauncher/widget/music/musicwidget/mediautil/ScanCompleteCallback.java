/*
 * When its task ends, passes the manager's processedCount and successCount to listener.onProgress
 * on the main thread, then drops the task from taskQueue. Because this runs after the work, the
 * counters include what that task tallied.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class ScanCompleteCallback implements MediaCallback {
    final MusicDataManager manager;

    ScanCompleteCallback(MusicDataManager musicdatamanager) {
        manager = musicdatamanager;
    }

    @Override
    public void onAdded(FileManageTask filemanagetask) {
    }

    @Override
    public Object getResult(FileManageTask filemanagetask) {
        return null;
    }

    @Override
    public void onRemoved(FileManageTask filemanagetask) {
        manager.listener.onProgress(manager.processedCount, manager.successCount);
        manager.taskQueue.remove(filemanagetask);
    }
}
