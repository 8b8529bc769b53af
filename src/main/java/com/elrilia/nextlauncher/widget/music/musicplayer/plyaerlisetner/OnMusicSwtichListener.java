/*
 * Two track-switch callbacks, onPre and onNext, both without arguments.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner;

public interface OnMusicSwtichListener {
	void onPre();
	
	void onNext();
}
