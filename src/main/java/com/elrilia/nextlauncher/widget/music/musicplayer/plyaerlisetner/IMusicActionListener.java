package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner;

/**
 *	行为监听
 */
public interface IMusicActionListener extends IMusicControlListener, IMusicSwtichListener{
}
