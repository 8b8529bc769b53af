/*
 * Marker subtype of Sprite for layers; declares no members of its own.
 */
package com.elrilia.nextlauncher.widget.music.sprite;

public interface Layer extends Sprite {
}
