/*
 * Play-mode click listener that can also be given a mode as an int.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

interface PlayModeChangeListener extends PlayModeClickListener {
	void setPlayMode(int mode);
}
