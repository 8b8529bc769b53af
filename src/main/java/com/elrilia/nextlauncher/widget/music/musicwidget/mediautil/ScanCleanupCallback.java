/*
 * Acts only once its task ends: on the main thread it calls the manager's notifyOrRefresh, then
 * drops the task from taskQueue. onAdded and getResult do nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class ScanCleanupCallback implements MediaCallback {
    final MusicDataManager manager;

    ScanCleanupCallback(MusicDataManager musicdatamanager) {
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
        manager.notifyOrRefresh();
        manager.taskQueue.remove(filemanagetask);
    }
}
