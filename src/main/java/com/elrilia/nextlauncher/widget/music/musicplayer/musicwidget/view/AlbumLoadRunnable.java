/*
 * Loads album art for one audio and album id pair and hands the bitmap, possibly null, to the
 * widget view's handler as a what-0 message.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;

class AlbumLoadRunnable implements Runnable {

	final WidgetView view;
	private final long audioId;
	private final long albumId;

	AlbumLoadRunnable(WidgetView view, long audioId, long albumId) {
		this.view = view;
		this.audioId = audioId;
		this.albumId = albumId;
	}

	public void run() {
		Bitmap bitmap = AlbumArtLoader.loadAlbumArt(this.view.context,
				this.audioId, this.albumId);
		Message message = this.view.handler.obtainMessage(0, bitmap);
		// Pending what-0 messages are dropped first, so only the newest cover reaches the handler.
		this.view.handler.removeMessages(0);
		this.view.handler.sendMessage(message);
	}
}
