/*
 * Four no-argument callbacks: onPlay, onPause, onPre and onNext.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view.playerinterface;

/**
 *	音乐回调接口
 */
public interface IMusicPlayer {
	
	public void onPlay();

	public void onPause();
	
	public void onPre();
	
	public void onNext();
}
