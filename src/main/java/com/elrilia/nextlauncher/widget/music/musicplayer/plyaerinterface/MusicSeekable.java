/*
 * Playing state, duration and percent seeking; unlike IMusicSeekable, it has no current position.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

public interface MusicSeekable {
	
	boolean isMusicPlaying();
	
	long getMusicDuration();
	
	void seekTo(float percent);
	
}
