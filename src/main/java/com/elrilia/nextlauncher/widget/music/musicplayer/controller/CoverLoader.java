/*
 * Runnable that loads album art for one album and track id, then hands the bitmap, which may be
 * null, to the controller's handler as message 2. AlbumCoverHandler turns that message into
 * defaultCover.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.graphics.Bitmap;
import android.os.Message;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;

class CoverLoader implements Runnable {
	final MusicPlayerController player;
	private final long albumId;
	private final long trackId;

	CoverLoader(MusicPlayerController musicplayercontroller, long l, long l1) {
		player = musicplayercontroller;
		albumId = l;
		trackId = l1;
	}

	@Override
	public void run() {
		Bitmap bitmap = AlbumArtLoader.getArtwork(player.context, albumId, trackId);
		Message message = player.handler.obtainMessage(2, bitmap);
		// Removing queued message 2 first discards an older cover still waiting in the queue, so
		// this result is the one the handler sees next.
		player.handler.removeMessages(2);
		player.handler.sendMessage(message);
	}
}
