/*
 * Click handler on the control panel that asks the player view for the previous-swipe animation,
 * with the same 0.5 click filter as DiskClickListener.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.OnClickListener;

class DiskListClickListener
        implements OnClickListener {

    final MusicPlayerView owner;
    FrameTimer clock;

    DiskListClickListener(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void onClick(GLView glview) {
        // The first click creates the timer and always passes; later clicks below 0.5 elapsed are
        // dropped without a reset, so the window still counts from the last accepted click.
        if (clock == null) {
            clock = new FrameTimer();
            clock.reset();
            owner.onPrevSwipe();
            return;
        }
        clock.tick();
        if (clock.getElapsed() < 0.5F) {
            return;
        } else {
            clock.reset();
            owner.onPrevSwipe();
            return;
        }
    }
}
