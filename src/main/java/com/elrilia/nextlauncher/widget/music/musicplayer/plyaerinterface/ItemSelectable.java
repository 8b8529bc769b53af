/*
 * The same select-mode contract as IItemSelectable, declared again without the prefix.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

public interface ItemSelectable {
	void enterSelectMode();
	
	void quitSelectMode();
	
	boolean isInSelectMode();
}
