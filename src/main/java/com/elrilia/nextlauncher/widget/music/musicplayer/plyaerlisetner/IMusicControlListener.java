package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner;

/**
 *	音频控制监听
 */
public interface IMusicControlListener {

	/**
	 * 正在播放中...
	 */
	void onPlay();

	/**
	 * 播放暂停
	 */
	void onPause();
	
	/**
	 * 播放停止
	 */
	void onStop();
	
}
