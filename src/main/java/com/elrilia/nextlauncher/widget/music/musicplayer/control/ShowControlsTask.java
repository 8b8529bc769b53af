package com.elrilia.nextlauncher.widget.music.musicplayer.control;

/**
 * Runs 200 ms after skipNext. It clears switching so later switches are allowed again.
 */
class ShowControlsTask
        implements Runnable {

    final MusicPlayerView owner;

    ShowControlsTask(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void run() {
		owner.switching = false;
		owner.hideDiskView();
		owner.showShaftView();
		owner.controlLayout.setVisibility(8);
		owner.seekBar.setVisibility(0);
		owner.artistView.setVisible(true);
		owner.timeView.setVisible(true);
    }
}
