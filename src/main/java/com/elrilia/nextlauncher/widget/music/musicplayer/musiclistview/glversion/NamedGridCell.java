/*
 * Plain holder for a grid cell's column, row, name and count.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

public class NamedGridCell {

	public int columnIndex;
	public int rowIndex;
	public String name;
	public int count;
}
