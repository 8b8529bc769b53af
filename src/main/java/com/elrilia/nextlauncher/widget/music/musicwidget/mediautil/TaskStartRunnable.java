/*
 * Posted to the main thread by postStart, which checks callback for null first; it calls onAdded.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class TaskStartRunnable implements Runnable {

    final FileManageTask task;

    TaskStartRunnable(FileManageTask filemanagetask) {
        task = filemanagetask;
    }

    @Override
    public void run() {
        task.callback.onAdded(task);
    }
}
