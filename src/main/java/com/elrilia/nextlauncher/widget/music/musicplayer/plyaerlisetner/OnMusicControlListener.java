/*
 * Three playback-state callbacks: onPlay, onPause and onStop.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner;

public interface OnMusicControlListener {

	void onPlay();

	void onPause();
	
	void onStop();
	
}
