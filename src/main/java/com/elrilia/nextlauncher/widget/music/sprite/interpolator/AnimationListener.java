package com.elrilia.nextlauncher.widget.music.sprite.interpolator;

public interface AnimationListener {
    /**
     * Called when the animation has finished.
     */
    void onFinish();
}
