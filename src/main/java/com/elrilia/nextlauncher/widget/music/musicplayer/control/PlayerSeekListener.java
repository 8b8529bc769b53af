/*
 * Seek-bar listener that flags the player view while the user drags, so that polling leaves the
 * bar alone, and seeks the controller to the last fraction when the drag ends. While the player is
 * idle, any movement snaps the bar back to 0 and blocks that seek.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.elrilia.nextlauncher.widget.music.seekbar.GLSeekBar;

class PlayerSeekListener
        implements com.elrilia.nextlauncher.widget.music.seekbar.SeekBarListener {

    final MusicPlayerView owner;
    private boolean dragging;
    private float lastValue;

    PlayerSeekListener(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void onSeekStart() {
        owner.seeking = true;
    }

    @Override
    public void onSeekStop() {
        owner.seeking = false;
        // Seeks only if the last change came while not idle and the bar still reports a drag.
        if (!dragging && owner.seekBar.isDragging()) {
            owner.playList.seekToFraction(lastValue);
        }
    }

    @Override
    public void onProgressChanged(float f, GLSeekBar seekbar) {
        if (PlayerHub.isIdle()) {
            dragging = true;
            owner.seekBar.setProgress(0);
        } else {
            dragging = false;
            lastValue = f;
        }
    }
}
