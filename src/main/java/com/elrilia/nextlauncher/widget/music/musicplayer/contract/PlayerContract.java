/*
 * Empty interface extending PlayerBase, so it declares and inherits no methods.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.contract;

import com.elrilia.nextlauncher.widget.music.musicplayer.base.PlayerBase;

public interface PlayerContract extends PlayerBase {
}
