/*
 * Disk-slide listener used by PlayerHub.prepare: once the slide starts, it moves the animation
 * chain on to the seek-preparation step, and stopping needs nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskStateListener;

public class DiskListener
        implements DiskStateListener {

    public DiskListener() {
    }

    @Override
    public void onDiskStart() {
        PlayerHub.prepareSeek();
    }

    @Override
    public void onDiskStop() {
    }
}
