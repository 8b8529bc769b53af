/*
 * Click listener that addMenuItem binds to an icon; it runs the item's action, and a null action
 * makes the click a no-op. The menu reference is stored but not used here.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.androidversion;

import android.view.View;

import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;

class ForgeMenuAddClickListener implements View.OnClickListener {
	final AndroidForgeMenu menu;
	private final ForgeMenuItem item;

	ForgeMenuAddClickListener(AndroidForgeMenu m,ForgeMenuItem item) {
		menu=m;
		this.item=item;
	}// end ForgeMenuAddClickListener(,)

	public void onClick(View view) {
		if(item.action!=null) {
			item.action.run();
		}// end if
	}// end onClick(,)
}// end class ForgeMenuAddClickListener
