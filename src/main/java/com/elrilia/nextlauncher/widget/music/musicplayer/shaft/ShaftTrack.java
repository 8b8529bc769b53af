/*
 * Holds a part and the span of shaft progress it animates over.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

class ShaftTrack {
	ShaftPart part;
	float start;
	float end;
	final Shaft owner;

	ShaftTrack(Shaft shaft) {
		owner = shaft;
	}
}
