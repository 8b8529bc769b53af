/*
 * Runs after DelayedNextTask's delay: it asks the controller for the next track, then calls
 * skipNext(true) if playback did not start, or restarts the shaft laser if it did.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

class NextTrackTask
        implements Runnable {

    final DelayedNextTask parent;

    NextTrackTask(DelayedNextTask parent0) {
        super();
        parent = parent0;
    }

    @Override
    public void run() {
        parent.owner.playList.playNext();
        if (!parent.owner.playList.isPlaying()) {
            parent.owner.skipNext(true);
        } else {
            parent.owner.shaftView.startLaser();
        }
    }
}
