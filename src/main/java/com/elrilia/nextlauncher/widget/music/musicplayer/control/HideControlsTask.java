/*
 * Posted by skipPrev to swap panels: it clears switching so that another swap can be posted,
 * brings back the disk, and hides the shaft. Unlicensed use then gets the control row, and
 * licensed use gets the seek bar and both text views.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import android.view.View;

class HideControlsTask
        implements Runnable {

    final MusicPlayerView owner;

    HideControlsTask(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void run() {
		owner.switching = false;
		owner.hideShaftView();
		owner.showDiskView();
		if (!owner.isPremium()) {
			owner.controlLayout.setVisibility(View.VISIBLE);
			owner.seekBar.setVisibility(View.GONE);
			owner.artistView.setVisible(false);
			owner.timeView.setVisible(false);
		} else {
			owner.seekBar.setVisibility(View.VISIBLE);
			owner.controlLayout.setVisibility(View.GONE);
			owner.artistView.setVisible(true);
			owner.timeView.setVisible(true);
		}
	}
}
