/*
 * Used as the disk's slide-out callback in onNextSwipe, it waits 40 on the disk view and then runs
 * NextTrackTask.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

class DelayedNextTask
        implements Runnable {

    final MusicPlayerView owner;

    DelayedNextTask(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void run() {
        owner.diskView.postDelayed(new NextTrackTask(this), 40L);
    }
}
