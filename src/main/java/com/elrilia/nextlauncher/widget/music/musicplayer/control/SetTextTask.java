/*
 * Posted by setTitle, it puts the song line into timeView and restarts its marquee, and does
 * nothing if release nulled the view before it ran.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

class SetTextTask
        implements Runnable {

    final MusicPlayerView owner;
    private final String text;

    SetTextTask(MusicPlayerView owner0, String s) {
        super();
        owner = owner0;
        text = s;
    }

    @Override
    public void run() {
        if (owner.timeView != null) {
            owner.timeView.setText(text);
            owner.timeView.setMarqueeRepeat(-1);
            owner.timeView.startMarquee();
            owner.timeView.requestLayout();
            return;
        }
    }
}
