/*
 * When onRemoved fires, this callback asks MusicDataManager to either queue another refresh or
 * broadcast the result. It then drops the finished task from taskQueue, which isIdle and the
 * duplicate checks read.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class RefreshCallback implements MediaCallback {
    final MusicDataManager manager;

    RefreshCallback(MusicDataManager mgr) {
        super();
        manager = mgr;
    }

    @Override
    public void onAdded(FileManageTask task) {

    }

    @Override
    public void onRemoved(FileManageTask task) {
        this.manager.notifyOrRefresh();
        this.manager.taskQueue.remove(task);
    }

    @Override
    public Object getResult(FileManageTask task) {
        return null;
    }
}
