/*
 * Combines the play, pause and stop callbacks with the previous and next callbacks, adding no
 * methods.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner;

public interface OnMusicActionListener extends OnMusicControlListener, OnMusicSwtichListener {
}
