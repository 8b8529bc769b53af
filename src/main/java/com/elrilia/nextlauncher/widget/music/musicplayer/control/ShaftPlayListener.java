/*
 * Click handler on the disk container that calls skipNext as a user action, so the 0.4 debounce
 * and the playlist reload apply.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.OnClickListener;

class ShaftPlayListener
        implements OnClickListener {

    final MusicPlayerView owner;

    ShaftPlayListener(MusicPlayerView owner0) {
        super();
        owner = owner0;
    }

    @Override
    public void onClick(GLView glview) {
        owner.skipNext(true);
    }
}
