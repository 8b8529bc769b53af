/*
 * Callbacks that GLPopupMenu calls for its sort, new-list and setting rows.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

public interface MenuActionListener {
	void onSortClick();
	
	void onAddListClick();
	
	void onSettingClick();
}
