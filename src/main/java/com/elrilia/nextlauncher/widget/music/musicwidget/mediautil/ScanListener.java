/*
 * Scan events from the manager; onProgress receives processedCount first, then successCount.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

public interface ScanListener {
    void onStart();
    void onProgress(int i, int j);
    void onStop();
}
