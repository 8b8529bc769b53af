/*
 * Handler behind the poll loop: message 100 runs one poll and queues the next with the delay that
 * the poll returns, and other messages are ignored.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.control;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final MusicPlayerView owner;

	ProgressHandler(MusicPlayerView owner0) {
		super();
		owner = owner0;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			return;

		case 100: // 'd'
			long l = owner.updateProgress();
			owner.scheduleUpdate(l);
			return;
		}
	}
}
