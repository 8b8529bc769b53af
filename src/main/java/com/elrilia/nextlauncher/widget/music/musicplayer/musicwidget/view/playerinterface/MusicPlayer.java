/*
 * Declares the same four callbacks as IMusicPlayer in this package.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view.playerinterface;

public interface MusicPlayer {
	public void onPlay();

	public void onPause();
	
	public void onPre();
	
	public void onNext();
}
