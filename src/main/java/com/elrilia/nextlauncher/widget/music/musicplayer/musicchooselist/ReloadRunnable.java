/*
 * Selects every row of the chooser's list, then refreshes the list so the rows redraw with their
 * new check state.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

class ReloadRunnable implements Runnable {
	final MusicChoosenView choosenView;

	ReloadRunnable(MusicChoosenView paramMusicChoosenView) {
		this.choosenView = paramMusicChoosenView;
	}

	@Override
	public void run() {
		this.choosenView.chooseList.selectAll(true);
		this.choosenView.chooseList.refreshList();
	}
}
