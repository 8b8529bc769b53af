package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

/**
 * Leaves edit mode if it is still active; calling cancelEdit outside edit mode is avoided.
 */
class ChoosenRefreshRunnable implements Runnable {
	final MusicChoosenView choosenView;

	ChoosenRefreshRunnable(MusicChoosenView view) {
		choosenView=view;
	}// end ChoosenRefreshRunnable(,)

	public void run() {
		if(choosenView.chooseList.isSelectMode()) {
			choosenView.cancelEdit();
		}// end if
	}// end run()
}// end class ChoosenRefreshRunnable
