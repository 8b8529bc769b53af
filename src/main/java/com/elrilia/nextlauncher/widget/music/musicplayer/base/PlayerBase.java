/*
 * Empty interface that adds nothing to BasePlayer and is extended by PlayerContract.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.base;

public interface PlayerBase extends BasePlayer {

}
