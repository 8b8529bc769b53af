/*
 * Marker subtype of GLOnClickListener; PlayModeChangeListener and PlayModeSelectClickListener
 * build on it.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

public interface PlayModeClickListener extends com.evrotia.gl.view.GLOnClickListener {
}
