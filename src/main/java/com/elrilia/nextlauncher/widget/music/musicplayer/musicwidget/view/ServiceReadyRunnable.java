/*
 * Posted once the playback service is found; it makes the play button visible on the album image's
 * thread.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

class ServiceReadyRunnable implements Runnable {

	final ServiceWaitRunnable owner;

	ServiceReadyRunnable(ServiceWaitRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		this.owner.view.setPlayButtonVisible();
	}
}
