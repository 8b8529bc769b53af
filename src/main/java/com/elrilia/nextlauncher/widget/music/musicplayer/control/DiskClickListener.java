/*
 * Click handler on the disk-list container that asks the player view for the next-swipe animation,
 * dropping clicks that come too soon after the last accepted one.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.OnClickListener;

class DiskClickListener
        implements OnClickListener {

    final MusicPlayerView owner;
    FrameTimer clock;

    DiskClickListener(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void onClick(GLView glview) {
        // The first click creates the timer and always passes; a later click passes only when the
        // timer reports 0.5 or more elapsed, and only a passing click resets it, so a click at 0.3
        // is dropped.
        if (clock == null) {
            clock = new FrameTimer();
            clock.reset();
            owner.onNextSwipe();
        } else {
            clock.tick();
            if (clock.getElapsed() < 0.5F) {
            	return;
            }
            clock.reset();
            owner.onNextSwipe();
        }
    }
}
