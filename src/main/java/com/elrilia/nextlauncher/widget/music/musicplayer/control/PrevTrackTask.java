/*
 * Runs after DelayedPrevTask's delay: it asks the controller for the previous track, then calls
 * skipNext(true) if playback did not start, or restarts the shaft laser if it did.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

class PrevTrackTask
        implements Runnable {

    final DelayedPrevTask parent;

    PrevTrackTask(DelayedPrevTask parent0) {
        super();
        parent = parent0;
    }

    @Override
    public void run() {
        parent.owner.playList.playPrevious();
        if (!parent.owner.playList.isPlaying()) {
            parent.owner.skipNext(true);
        } else {
            parent.owner.shaftView.startLaser();
        }
    }
}
