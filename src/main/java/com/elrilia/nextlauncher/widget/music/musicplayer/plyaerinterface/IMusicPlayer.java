package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

import com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner.IMusicActionListener;

/**
 *	音乐回调接口
 */
public interface IMusicPlayer extends IMusicSeekable, IMusicActionListener, IMusicInfoGetable{
}
