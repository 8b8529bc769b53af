/*
 * Callback that ModeSwitchView invokes with the new slot index after next() or select().
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview;

public interface OnModeChangeListener {
	void onModeChanged(int mode);
}
