/*
 * Empty interface with no members, which PlayerBase extends.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.base;

public interface BasePlayer {

}
