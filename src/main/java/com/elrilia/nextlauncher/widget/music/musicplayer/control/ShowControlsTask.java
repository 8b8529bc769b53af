/*
 * Posted by skipNext to swap panels: it clears switching, hides the disk panel and shows the shaft
 * panel. Unlike HideControlsTask, it always shows the seek bar and both text views, whatever the
 * license.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import android.view.View;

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
		owner.controlLayout.setVisibility(View.GONE);
		owner.seekBar.setVisibility(View.VISIBLE);
		owner.artistView.setVisible(true);
		owner.timeView.setVisible(true);
    }
}
