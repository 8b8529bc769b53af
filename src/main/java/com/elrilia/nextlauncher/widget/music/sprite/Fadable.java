package com.elrilia.nextlauncher.widget.music.sprite;

/**
 * Sprites that can be faded.
 */
public interface Fadable {
	/**
	 * Current opacity of the element.
	 */
	float getAlpha();
}
