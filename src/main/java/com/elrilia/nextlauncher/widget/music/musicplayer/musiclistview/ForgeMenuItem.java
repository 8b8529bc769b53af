/*
 * Holds one menu entry: its title, normal and disabled icons, click action, and child index, which
 * is -1 until the entry is added.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview;

public class ForgeMenuItem {
	public int imageResId;
	public int disabledImageResId;
	public String title;
	public Runnable action;
	public int position;

	public ForgeMenuItem(String t,int resId,Runnable r) {
		imageResId=resId;
		title=t;
		action=r;
		position=-1;
	}// end ForgeMenuItem(,,)
}// end class ForgeMenuItem
