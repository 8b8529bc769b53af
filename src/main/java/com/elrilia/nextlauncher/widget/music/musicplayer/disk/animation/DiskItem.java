/*
 * Defines the contract for one disk in the carousel, which draws and places itself as a Renderable
 * and Sprite. DiskListView passes each disk's offset from the scroll position through setAlpha,
 * reads it back with getAlpha, and drives the disk with animateTo, hitTest and the state calls.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import com.elrilia.nextlauncher.widget.music.sprite.Renderable;
import com.elrilia.nextlauncher.widget.music.sprite.Sprite;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.evrotia.gl.math.Vector3;

public interface DiskItem extends Renderable, Sprite {

    public abstract void release();

    public abstract void animateTo(Vector3 vector3, float f, AnimationListener animationlistener);

    public abstract void animateTo(Vector3 vector3, float f, AnimationListener animationlistener, boolean flag);

    public abstract void animateTo(Vector3 vector3, float f, AnimationListener animationlistener, boolean flag, boolean flag1);

    /**
     * Tells whether a touch point falls on this disk. The gesture listener uses it to find the
     * tapped disk.
     */
    public abstract boolean hitTest(float f, float f1);

    public abstract void prepareSelect();

    public abstract void hide();

    public abstract Vector3 getPose();

    public abstract void enterRange();

    public abstract void select();

    public abstract void deselect();

    public abstract void focus();
}
