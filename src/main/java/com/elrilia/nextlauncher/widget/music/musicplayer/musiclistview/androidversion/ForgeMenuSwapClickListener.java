/*
 * Click listener that moveItem binds to a slot's icon, so a click runs the incoming item's action,
 * or does nothing when it is null. The menu reference goes unused.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.androidversion;

import android.view.View;

import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;

class ForgeMenuSwapClickListener implements View.OnClickListener {
	final AndroidForgeMenu menu;
	private final ForgeMenuItem item;

	ForgeMenuSwapClickListener(AndroidForgeMenu m,ForgeMenuItem item) {
		menu=m;
		this.item=item;
	}// end ForgeMenuSwapClickListener(,)

	public void onClick(View view) {
		if(item.action!=null) {
			item.action.run();
		}// end if
	}// end onClick(,)
}// end class ForgeMenuSwapClickListener
