package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

public class PlaybackStartListener
        implements AnimationListener {

    public PlaybackStartListener() {
    }

    /**
     * Last step after the eject. It moves the shaft, detaches the disk listener so the chain does
     * not repeat, restores the duration saved in prepareSeek and recentres the spin pivot.
     */
    @Override
    public void onFinish() {
        PlayerHub.moveShaftToMiddle();
        PlayerHub.removeDiskListener();
        PlayerHub.disk.setDuration(PlayerHub.savedProgress);
        // the spin turns about the centre of the image's area, which is the disk's
        PlayerHub.disk.getDiskImage().setSize(PlayerHub.disk.getWidth(), PlayerHub.disk.getHeight());
    }
}
