/*
 * ThreadPoolManager's scheduler runs this as a plain Runnable every second. Under the manager's
 * lock it hands at most one parked task back to the executor, which parks it again if it is
 * rejected.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

class QueueDrainThread extends Thread {
    final ThreadPoolManager manager;
    QueueDrainThread(ThreadPoolManager mgr) {
        super();
        manager = mgr;
    }
    @Override
    public void run() {
        synchronized(this.manager.lock) {
            if(this.manager.hasPendingTasks()) {
                Runnable r = (Runnable)this.manager.pendingTasks.poll();
                if(r != null)
                    this.manager.execute(r);
            }
        }
    }
}
