/*
 * Click handler on the shaft container that calls skipPrev as a user action, so the shared 0.4
 * filter and the track-info reload apply.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.OnClickListener;

class DiskListOpenListener
        implements OnClickListener {

    final MusicPlayerView owner;

    DiskListOpenListener(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void onClick(GLView glview) {
        owner.skipPrev(true);
    }
}
