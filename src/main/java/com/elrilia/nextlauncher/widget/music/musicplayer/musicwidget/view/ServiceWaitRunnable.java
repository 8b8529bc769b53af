package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

class ServiceWaitRunnable implements Runnable {

	final WidgetView view;

	ServiceWaitRunnable(WidgetView view) {
		this.view = view;
	}

	// Polls every 200 ms until the player is ready, then updates the UI on the view's thread.
	public void run() {
		// Exits silently if waiting is turned off. Interrupts are ignored and polling continues.
		while (this.view.isRunning) {
			if (this.view.playerManager != null && this.view.albumImage != null
					&& !this.view.playerManager
							.isServiceMissing("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService")) {
				this.view.albumImage.post(new ServiceReadyRunnable(this));
				return;
			}

			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				;
			}
		}

		return;
	}
}
