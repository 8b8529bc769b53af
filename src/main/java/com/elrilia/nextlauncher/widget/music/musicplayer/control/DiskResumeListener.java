/*
 * Finish callback of the shaft lift animation, which moves straight on to the unfold step through
 * PlayerHub.slideBack.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;

public class DiskResumeListener
        implements AnimationListener {

    public DiskResumeListener() {
    }

    @Override
    public void onFinish() {
        PlayerHub.slideBack();
    }
}
