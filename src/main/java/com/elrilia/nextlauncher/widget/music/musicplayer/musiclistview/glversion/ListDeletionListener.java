/*
 * Callback with one method, onListDeleted, which takes no arguments and returns nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

public interface ListDeletionListener {

	public abstract void onListDeleted();
}
