/*
 * Callback given the new index when SnapLayout changes its current page.
 */
package com.elrilia.nextlauncher.widget.music.down;

public interface OnPageIndexListener {
	void onIndexChanged(int newIndex);
}
