/*
 * Runnable posted by AlbumCoverHandler for message 3 that shows the current file as "name--author"
 * and marks loading as done.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

class MediaNameUpdater implements Runnable {
	final AlbumCoverHandler handler;

	MediaNameUpdater(AlbumCoverHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		// isReady works as a one-shot flag: after one update, later runs do nothing until it is
		// set true again.
		if (handler.player.isReady && handler.player.callback != null
				&& handler.player.currentFile != null) {
			// For example, displayName "Song" and author "Band" give "Song--Band"; a null
			// displayName becomes "null".
			handler.player.callback.updataMeadiaName(new StringBuilder(
					String.valueOf(handler.player.currentFile.displayName))
					.append("--").append(handler.player.currentFile.author)
					.toString());
			handler.player.callback.meadiaLoadingState(true);
			handler.player.isReady = false;
		}
	}
}
