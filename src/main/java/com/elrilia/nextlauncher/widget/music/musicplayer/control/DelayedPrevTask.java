/*
 * Used as the disk's slide-in callback in onPrevSwipe, it waits 40 on the disk view and then runs
 * PrevTrackTask.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

class DelayedPrevTask
        implements Runnable {

    final MusicPlayerView owner;

    DelayedPrevTask(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void run() {
        owner.diskView.postDelayed(new PrevTrackTask(this), 40L);
    }
}
