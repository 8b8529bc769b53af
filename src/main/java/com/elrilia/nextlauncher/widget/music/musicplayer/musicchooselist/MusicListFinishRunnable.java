package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

/**
 * Posted so finish runs later on the thread it is posted to instead of inside the current call.
 */
class MusicListFinishRunnable implements Runnable {
	final MusicListActivity listActivity;

	MusicListFinishRunnable(MusicListActivity activity) {
		listActivity=activity;
	}// end MusicListFinishRunnable(,)

	public void run() {
		listActivity.finish();
	}// end run()
}// end class MusicListFinishRunnable
