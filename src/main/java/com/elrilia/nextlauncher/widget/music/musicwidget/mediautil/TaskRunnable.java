/*
 * Pool-thread body of a FileManageTask: it posts onAdded, runs the work under the lock, then posts
 * onRemoved, in that order.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class TaskRunnable implements Runnable {

    final FileManageTask task;

    TaskRunnable(FileManageTask filemanagetask) {
        task = filemanagetask;
    }

    @Override
    public void run() {
        task.postStart();
        task.runTask();
        task.postFinish();
    }
}
