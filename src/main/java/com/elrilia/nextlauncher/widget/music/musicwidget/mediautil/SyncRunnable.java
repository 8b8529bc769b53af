/*
 * Calls the manager's scanMediaFiles. run is synchronized on this instance, so two threads running
 * the same instance wait for each other.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

/**
 * 扫描文件线程
 */
class SyncRunnable implements Runnable {
    final MusicDataManager manager;

    SyncRunnable(MusicDataManager musicdatamanager) {
        super();
        manager = musicdatamanager;
    }

    @Override
    public synchronized void run() {
        manager.scanMediaFiles();
    }
}
