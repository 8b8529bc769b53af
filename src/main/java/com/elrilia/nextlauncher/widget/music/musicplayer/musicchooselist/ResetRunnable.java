/*
 * Calls invertSelection on the chooser's list, then refreshes the list so the rows redraw with the
 * new selection.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

class ResetRunnable implements Runnable {
	final MusicChoosenView choosenView;

	ResetRunnable(MusicChoosenView paramMusicChoosenView) {
		this.choosenView = paramMusicChoosenView;
	}

	@Override
	public void run() {
		this.choosenView.chooseList.invertSelection(true);
		this.choosenView.chooseList.refreshList();
	}
}
