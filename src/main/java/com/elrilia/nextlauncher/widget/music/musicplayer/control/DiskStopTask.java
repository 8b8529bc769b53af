/*
 * Runs after PlayerHub.onPlayPrev retracts the shaft and stops the disk spinning.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

class DiskStopTask
        implements Runnable {

    DiskStopTask() {
    }

    @Override
    public void run() {
        PlayerHub.disk.pauseSpin();
    }
}
