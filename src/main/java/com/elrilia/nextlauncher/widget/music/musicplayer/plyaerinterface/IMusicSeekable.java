/*
 * Queries playback state, duration and position, and seeks by a float percent.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

public interface IMusicSeekable {
	
	boolean isMusicPlaying();
	
	long getMusicDuration();
	
	long getMusicCurrentPosition();
	
	void seekTo(float percent);
	
}
