package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner;

/**
 *	音频切换监听
 */
public interface IMusicSwtichListener {
	/**
	 * 上一首
	 */
	void onPre();
	
	/**
	 * 下一首
	 */
	void onNext();
}
