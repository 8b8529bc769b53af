/*
 * Connects the controller to the playback service. On connect, the binder is wrapped by
 * MusicPlaybackServiceStub.asInterface into musicService and the callback is told binding
 * finished. On disconnect, musicService is cleared.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackServiceStub;

class PlayServiceConnection implements ServiceConnection {
	final MusicPlayerController player;

	PlayServiceConnection(MusicPlayerController musicplayercontroller) {
		player = musicplayercontroller;
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		// A null musicService makes PlayCommand bind again on its next run.
		player.musicService = null;
	}

	@Override
	public void onServiceConnected(ComponentName componentname,
			IBinder ibinder) {
		player.musicService = MusicPlaybackServiceStub.asInterface(ibinder);
		// player.callback must be set before the connection completes, because it is not
		// null-checked.
		player.callback.isPlayBindFinish();
	}
}
