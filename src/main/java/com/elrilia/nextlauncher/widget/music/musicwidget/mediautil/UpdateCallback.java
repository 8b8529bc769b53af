/*
 * In MusicDataManager this is refreshTask's callback. On onRemoved it queues updateTask (unless
 * one is live) and then removes the finished task from the manager's taskQueue.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class UpdateCallback implements MediaCallback {
    final MusicDataManager manager;

    UpdateCallback(MusicDataManager mgr) {
        super();
        manager = mgr;
    }

    @Override
    public Object getResult(FileManageTask task) {
        return null;
    }

    @Override
    public void onRemoved(FileManageTask task) {
        this.manager.scheduleUpdate();
        this.manager.taskQueue.remove(task);
    }

    @Override
    public void onAdded(FileManageTask task) {

    }
}
