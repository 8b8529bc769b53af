/*
 * Finish callback of the shaft unfold animation, which moves the chain on to the laser step
 * through PlayerHub.stopShaft.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

public class ShaftRightListener
        implements AnimationListener {

    public ShaftRightListener() {
    }

    @Override
    public void onFinish() {
        PlayerHub.stopShaft();
    }
}
