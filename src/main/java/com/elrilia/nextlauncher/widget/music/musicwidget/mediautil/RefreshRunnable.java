/*
 * Calls the manager's loadFromCache on whatever thread runs it. It keeps no state besides the
 * manager reference.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

/**
 * 读取缓存文件线程
 */
class RefreshRunnable implements Runnable {
    final MusicDataManager manager;

    RefreshRunnable(MusicDataManager musicdatamanager) {
        super();
        manager = musicdatamanager;
    }

    @Override
    public void run() {
        manager.loadFromCache();
    }
}
