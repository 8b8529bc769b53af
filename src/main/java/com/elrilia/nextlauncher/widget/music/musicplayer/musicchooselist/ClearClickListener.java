/*
 * Routes a view click to MusicChoosenView.handleBack, the same handler MusicListActivity uses for
 * the back key.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
	final MusicChoosenView choosenView;

	ClearClickListener(MusicChoosenView paramMusicChoosenView) {
		this.choosenView = paramMusicChoosenView;
	}

	@Override
	public void onClick(View paramView) {
		this.choosenView.handleBack();
	}
}
