/*
 * A rejection handler for ThreadPoolManager's executor. A task refused because the pool and its
 * bounded queue are full is parked in pendingTasks under the manager's lock, so it is not lost.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class PendingTaskHandler implements RejectedExecutionHandler {
    final ThreadPoolManager manager;

    PendingTaskHandler(ThreadPoolManager mgr) {
        super();
        manager = mgr;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        synchronized(this.manager.lock) {
            this.manager.pendingTasks.offer(r);
        }
    }
}
