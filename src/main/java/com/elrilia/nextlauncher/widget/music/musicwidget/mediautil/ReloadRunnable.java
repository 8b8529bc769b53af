/*
 * Calls the manager's loadAllAudioFiles on whatever thread runs it. It keeps no state besides the
 * manager reference.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

/**
 * 重新加载文件线程
 */

class ReloadRunnable implements Runnable {
    final MusicDataManager manager;

    ReloadRunnable(MusicDataManager musicdatamanager) {
        super();
        manager = musicdatamanager;
    }

    @Override
    public void run() {
        manager.loadAllAudioFiles();
    }
}
