package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.View;

/**
 * Opens the add menu on a click, but only outside edit mode, so a click while selecting items for
 * deletion does nothing.
 */
class ChoosenViewClickListener implements View.OnClickListener {
	final MusicChoosenView choosenView;

	ChoosenViewClickListener(MusicChoosenView view) {
		choosenView=view;
	}// end ChoosenViewClickListener(,)

	public void onClick(View view) {
		if(!choosenView.chooseList.isSelectMode()) {
			choosenView.showAddMenu();
		}// end if
	}// end onClick(,)
}// end class ChoosenViewClickListener
