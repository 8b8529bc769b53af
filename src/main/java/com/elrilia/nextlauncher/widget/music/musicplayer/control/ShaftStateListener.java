/*
 * Finish callback of the disk entry animation: with shaft alpha under 2, it goes on to lift and
 * unfold; otherwise it jumps to the laser step.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

public class ShaftStateListener
        implements AnimationListener {

    public ShaftStateListener() {
    }

    @Override
    public void onFinish() {
        if (PlayerHub.shaft.getAlpha() < 2.0F) {
            PlayerHub.slideForward();
            return;
        } else {
            PlayerHub.stopShaft();
            return;
        }
    }
}
