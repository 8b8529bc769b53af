/*
 * Click handler on the play-mode view that steps it to the next of the three modes set up in
 * MusicPlayerView.initViews.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.OnClickListener;

class ModeSwitchClickListener
        implements OnClickListener {

    final MusicPlayerView owner;

    ModeSwitchClickListener(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void onClick(GLView glview) {
        owner.modeSwitchView.next();
    }
}
