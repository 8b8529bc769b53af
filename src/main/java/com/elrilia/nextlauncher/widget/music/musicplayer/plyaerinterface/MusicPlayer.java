/*
 * Combines seeking, control and switch callbacks with current-info access, and adds no methods of
 * its own.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

import com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner.OnMusicActionListener;

public interface MusicPlayer extends MusicSeekable, OnMusicActionListener, MusicInfoGetable{
}
