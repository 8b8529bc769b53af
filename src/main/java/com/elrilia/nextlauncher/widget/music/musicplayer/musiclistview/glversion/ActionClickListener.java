/*
 * Marker subtype of GLOnClickListener, implemented by ResetClickListener; it adds no methods.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

public interface ActionClickListener extends com.evrotia.gl.view.GLOnClickListener {
}
