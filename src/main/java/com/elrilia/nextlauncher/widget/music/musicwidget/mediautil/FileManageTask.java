/*
 * Wraps a unit of work so it runs on the shared "FileManageTask_pool" pool while a MediaCallback
 * hears about it. onAdded is posted to the main thread, then the work and getResult run on the
 * pool thread, then onRemoved is posted. The main looper runs posts in order, so onAdded always
 * comes before onRemoved.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.os.Handler;
import android.os.Looper;

public class FileManageTask {

    /**
     * Because the lock is static, only one task's work can run at a time across every instance.
     */
    private static final byte LOCK[] = new byte[0];
    public Runnable runnable;
    public MediaCallback callback;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable pendingRunnable;

    public FileManageTask(Runnable runnable1, MediaCallback mediacallback) {
        pendingRunnable = null;
        runnable = runnable1;
        callback = mediacallback;
    }

    /**
     * 启动
     */
    final void postStart() {
        if (callback != null) {
            mainHandler.post(new TaskStartRunnable(this));
        }
    }

    final void runTask() {
        synchronized (LOCK) {
            if (runnable != null) {
                runnable.run();
            }
            if (callback != null) {
                callback.getResult(this);
            }
        }
    }

    /**
     * 完成
     */
    final void postFinish() {
        if (callback != null) {
            mainHandler.post(new TaskEndRunnable(this));
        }
    }

    /**
     * 执行任务
     */
    public void start() {
        if (runnable != null) {
            pendingRunnable = new TaskRunnable(this);
            ThreadPoolManager.getInstance("FileManageTask_pool").execute(pendingRunnable);
        }
    }

    /**
     * Before start, or when runnable is null, pendingRunnable is null and cancel does nothing.
     */
    public void cancel() {
        if (pendingRunnable == null) {
            return;
        } else {
            ThreadPoolManager.getInstance("FileManageTask_pool").removeTask(pendingRunnable);
            return;
        }
    }
}
