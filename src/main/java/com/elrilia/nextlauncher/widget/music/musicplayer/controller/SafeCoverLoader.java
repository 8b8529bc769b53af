/*
 * Same work as CoverLoader, loading art for an album and track and sending it as message 2, except
 * that any exception is swallowed.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.graphics.Bitmap;
import android.os.Message;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;

class SafeCoverLoader implements Runnable {
	final MusicPlayerController player;
	private final long albumId;
	private final long trackId;

	SafeCoverLoader(MusicPlayerController player, long l, long l1) {
		this.player = player;
		albumId = l;
		trackId = l1;
	}

	@Override
	public void run() {
		// If loading or sending throws, no message is sent and defaultCover keeps its previous
		// value.
		try {
			Bitmap bitmap = AlbumArtLoader.getArtwork(player.context, albumId, trackId);
			Message message = player.handler.obtainMessage(2,
					bitmap);
			player.handler.removeMessages(2);
			player.handler.sendMessage(message);
		} catch (Exception exception) {
		}
	}
}
