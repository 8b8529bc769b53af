/*
 * Callback for a box that finishes its closing or opening rotation.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox;

public interface OnBoxOpenedListener {
	public void onBoxClosed();
	
	public void onBoxOpened();
}
