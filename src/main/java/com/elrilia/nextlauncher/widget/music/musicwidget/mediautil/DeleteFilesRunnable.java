/*
 * Deletes the first count files of an AudioFile list from storage, one at a time on the calling
 * thread. Each outcome is tallied in the manager's shared counters, which ScanCompleteCallback
 * later reports.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import java.io.File;
import java.util.ArrayList;

class DeleteFilesRunnable implements Runnable {
    final MusicDataManager manager;
    private final int count;
    private final ArrayList files;

    DeleteFilesRunnable(MusicDataManager musicdatamanager, int i, ArrayList arraylist) {
        super();
        manager = musicdatamanager;
        // count must not exceed the list's size. Otherwise get throws IndexOutOfBoundsException
        // partway through, after the earlier files are already deleted.
        count = i;
        files = arraylist;
    }

    @Override
    public void run() {
        int ai[] = new int[count];
        for (int i = 0; i < count; i++) {
            File file = new File(((AudioFile) (files.get(i))).fullFilePath);
            ai[i] = ((AudioFile) (files.get(i))).dbId;
            // A file deleted, or already gone, is counted in processedCount; one that stays is
            // counted in successCount, which ScanCompleteCallback reports as the failures.
            if (!file.exists() || file.delete()) {
                MusicDataManager musicdatamanager = manager;
                musicdatamanager.processedCount = musicdatamanager.processedCount + 1;
            } else {
                MusicDataManager musicdatamanager1 = manager;
                musicdatamanager1.successCount = musicdatamanager1.successCount + 1;
            }
        }
    }
}
