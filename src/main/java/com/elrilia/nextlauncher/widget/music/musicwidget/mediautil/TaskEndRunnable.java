/*
 * Posted to the main thread by postFinish, which checks callback for null first; it calls
 * onRemoved.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class TaskEndRunnable implements Runnable {

    final FileManageTask task;

    TaskEndRunnable(FileManageTask filemanagetask) {
        task = filemanagetask;
    }

    @Override
    public void run() {
        task.callback.onRemoved(task);
    }
}
