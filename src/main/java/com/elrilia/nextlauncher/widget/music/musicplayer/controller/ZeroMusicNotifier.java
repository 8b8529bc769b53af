/*
 * Runnable posted by AlbumCoverHandler for message 4 that calls isZeroMusic when a callback is
 * set.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

class ZeroMusicNotifier implements Runnable {
	final AlbumCoverHandler handler;

	ZeroMusicNotifier(AlbumCoverHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.player.callback != null)
			handler.player.callback.isZeroMusic();
	}
}
