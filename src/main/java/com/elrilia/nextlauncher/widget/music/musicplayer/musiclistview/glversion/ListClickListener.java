/*
 * Marker subtype of GLOnClickListener, implemented by EmptyClickListener; it adds no methods.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

public interface ListClickListener extends com.evrotia.gl.view.GLOnClickListener {
}
