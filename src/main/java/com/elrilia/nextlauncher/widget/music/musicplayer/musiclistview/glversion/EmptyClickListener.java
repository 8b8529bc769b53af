/*
 * Implements ListClickListener with an onClick that has an empty body, so the click has no effect.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.view.GLView;

class EmptyClickListener implements ListClickListener {
	final GLMusicPlayListView listView;

	EmptyClickListener(GLMusicPlayListView playListView) {
		listView = playListView;
	}

	@Override
	public void onClick(GLView v) {
	}
}
