/*
 * A single method returns the current audio's information as a long value.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

/**
 *	获得当前音频文件信息
 */
public interface IMusicInfoGetable {
	long getCurrentMusicInfo();
}
