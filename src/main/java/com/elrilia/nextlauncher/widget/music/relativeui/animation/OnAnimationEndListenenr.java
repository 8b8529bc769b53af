/*
 * Callback that the animations invoke when a non-looping run finishes.
 */
package com.elrilia.nextlauncher.widget.music.relativeui.animation;

public interface OnAnimationEndListenenr {
	
	public void onAnimationEnd();
}
