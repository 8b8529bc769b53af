/*
 * Click listener that enableItem binds to a re-enabled icon; it runs the item's action, or does
 * nothing when the action is null. The menu reference is kept but unused here.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.androidversion;

import android.view.View;

import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;

class ForgeMenuEnableClickListener implements View.OnClickListener {
	final AndroidForgeMenu menu;
	private final ForgeMenuItem item;

	ForgeMenuEnableClickListener(AndroidForgeMenu m,ForgeMenuItem item) {
		menu=m;
		this.item=item;
	}// end ForgeMenuEnableClickListener(,)

	public void onClick(View view) {
		if(item.action!=null) {
			item.action.run();
		}// end if
	}// end onClick(,)
}// end class ForgeMenuEnableClickListener
