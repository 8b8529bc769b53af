/*
 * Rebuilds the manager's failedFiles as a copy of audioFiles, then sorts it in place. The sort
 * mode comes from "media_management_music_files_item" in the "desk" preferences.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.content.SharedPreferences;

/**
 * 刷新文件列表线程
 */

class FileListRefresher implements Runnable {
    final MusicDataManager manager;

    FileListRefresher(MusicDataManager musicdatamanager) {
        super();
        manager = musicdatamanager;
    }

    @Override
    public void run() {
        if (manager.failedFiles != null) {
            manager.failedFiles.clear();
        }

        manager.failedFiles.addAll(manager.audioFiles);

        if (manager.failedFiles != null) {
            SharedPreferences sharedpreferences = manager.context.getSharedPreferences("desk", 3);
            // With no saved choice, the sort mode defaults to 2.
            int i = sharedpreferences.getInt("media_management_music_files_item", 2);
            MediaQueryHelper.init(manager.context);
            AlbumArtLoader.sortFiles(i, manager.failedFiles);
        }
    }
}
