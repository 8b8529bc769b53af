/*
 * Runs after PlayerHub.onPlayNext extends the shaft: it spins the disk and starts the laser.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

class ShaftReturnTask
        implements Runnable {

    ShaftReturnTask() {
    }

    @Override
    public void run() {
        PlayerHub.disk.startSpin();
        PlayerHub.shaft.startLaser();
    }
}
