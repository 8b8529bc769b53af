/*
 * Provides named singletons, each owning a fixed pool of four threads fed by a 16-slot queue, an
 * overflow queue, and a single-thread scheduler. execute submits work to the pool. When the
 * threads and the bounded queue are both full, PendingTaskHandler parks the task in pendingTasks,
 * and QueueDrainThread resubmits one parked task each second. removeTask looks in both places. The
 * lock object is shared by the handler, the drain step and removeTask, so a task is not moved
 * between queues while it is being removed.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import java.util.HashMap;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程管理
 */
public class ThreadPoolManager {
    /**
     * Maps a name to its manager. It is created lazily inside the class-synchronized getInstance.
     */
    private static HashMap instances = null;
    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    private ThreadPoolExecutor executor = null;
    private ScheduledExecutorService scheduler = null;
    private Thread monitorThread = null;
    Queue pendingTasks = null;
    private RejectedExecutionHandler rejectionHandler = null;
    Object lock = new Object();

    private ThreadPoolManager(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, boolean usePriorityQueue) {
        pendingTasks = new ConcurrentLinkedQueue();
        monitorThread = new QueueDrainThread(this);
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Draining starts immediately and then repeats every 1000 ms.
        scheduler.scheduleAtFixedRate(this.monitorThread, 0L, 1000L, TimeUnit.MILLISECONDS);
        initRejectionHandler();
        BlockingQueue queue;
        // A PriorityBlockingQueue needs Comparable tasks, and 16 is only its starting capacity, so
        // it never fills up. The linked queue is capped at 16, which means the 21st task submitted
        // while 4 run and 16 wait is rejected.
        if(usePriorityQueue)
            queue = new PriorityBlockingQueue(16);
        else
            queue = new LinkedBlockingQueue(16);
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit, queue, rejectionHandler);
    }

    private ThreadPoolManager() {
        // Core and maximum are both 4, so the zero keep-alive never trims threads.
        this(4, 4, 0L, keepAliveUnit, false);
    }

    /**
     * A null or blank name returns null. Each name is created once: calling getInstance("a") twice
     * returns the same manager.
     */
    public static synchronized ThreadPoolManager getInstance(String strManagerName) {
        if(strManagerName == null || "".equals(strManagerName.trim()))
            return null;
        ThreadPoolManager manager = null;
        if(instances == null)
            instances = new HashMap();
        manager = (ThreadPoolManager)instances.get(strManagerName);
        if(manager == null) {
            manager = new ThreadPoolManager();
            instances.put(strManagerName, manager);
        }
        return manager;
    }

    private void initRejectionHandler() {
        rejectionHandler = new PendingTaskHandler(this);
    }

    public boolean hasPendingTasks() {
        if(pendingTasks != null && !pendingTasks.isEmpty())
            return true;
        else
            return false;
    }

    public void execute(Runnable runnable) {
        if(executor == null || runnable == null)
            return;
        executor.execute(runnable);
    }

    /**
     * Removes the task from the parked queue and from the executor queue. A task that has already
     * started keeps running.
     */
    public void removeTask(Runnable runnable) {
        if(runnable == null)
            return;
        synchronized(lock) {
            if(pendingTasks != null && pendingTasks.contains(runnable))
                pendingTasks.remove(runnable);
        }
        if(executor != null) {
            executor.remove(runnable);
        }
    }
}
