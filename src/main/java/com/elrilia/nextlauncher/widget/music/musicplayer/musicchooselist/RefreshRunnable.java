/*
 * Hands the choose list's current selection to finishWithSelectedFiles, which returns the ids as a
 * result or shows the nothing-chosen dialog when the selection is empty.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

class RefreshRunnable implements Runnable {
	final MusicChoosenView choosenView;

	RefreshRunnable(MusicChoosenView paramMusicChoosenView) {
		this.choosenView = paramMusicChoosenView;
	}

	@Override
	public void run() {
		this.choosenView.activity
				.finishWithSelectedFiles(this.choosenView.chooseList
						.getSelectedFiles());
	}
}
