/*
 * When its task ends, calls the manager's handleScanResult with false and drops the task from
 * taskQueue, both on the main thread. onAdded and getResult do nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class ScanStopCallback implements MediaCallback {
    final MusicDataManager manager;

    ScanStopCallback(MusicDataManager musicdatamanager) {
        manager = musicdatamanager;
    }

    @Override
    public void onAdded(FileManageTask filemanagetask) {
    }

    @Override
    public void onRemoved(FileManageTask filemanagetask) {
        manager.handleScanResult(false);
        manager.taskQueue.remove(filemanagetask);
    }

    @Override
    public Object getResult(FileManageTask filemanagetask) {
        return null;
    }
}
