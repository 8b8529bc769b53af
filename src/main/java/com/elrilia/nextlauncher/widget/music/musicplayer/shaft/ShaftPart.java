/*
 * A drawable track part; Shaft.cleanup calls release on each one.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import com.elrilia.nextlauncher.widget.music.sprite.Renderable;
import com.elrilia.nextlauncher.widget.music.sprite.Sprite;

public interface ShaftPart extends Renderable, Sprite {
	public void release();
}
