/*
 * Runs the controller's messages on the handler's thread. Message 2 carries a cover bitmap from
 * CoverLoader or SafeCoverLoader. Message 3 posts a MediaNameUpdater, which refreshes the track
 * name. Message 4 posts a ZeroMusicNotifier, which reports an empty library.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class AlbumCoverHandler extends Handler {
	final MusicPlayerController player;

	AlbumCoverHandler(MusicPlayerController player) {
		this.player = player;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 2:
			// A null bitmap clears defaultCover but leaves isLoaded as it was, and the callback
			// still receives the null drawable.
			if (message.obj == null)
				player.defaultCover = null;
			else {
				player.defaultCover = new BitmapDrawable((Bitmap) message.obj);
				player.isLoaded = true;
			}
			if (player.callback != null)
				player.callback.updataAlbumCoverImg(player.defaultCover);
			break;
		case 3:
			post(new MediaNameUpdater(this));
			break;

		case 4:
			post(new ZeroMusicNotifier(this));
			break;
		}
	}
}
