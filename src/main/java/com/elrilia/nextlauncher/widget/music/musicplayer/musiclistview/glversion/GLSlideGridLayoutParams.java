package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.view.ViewGroup;

/**
 * Layout params used by gridview children.
 * 
 */
public class GLSlideGridLayoutParams extends ViewGroup.LayoutParams
{

	/**
	 * Owning gridview
	 */
	final GLSlideGridView	owner;

	/**
	 * Cell's view type
	 */
	int						viewType;

	/**
	 * Constructor
	 * 
	 * @param gridView
	 *            outer class gridview
	 * @param w
	 *            width
	 * @param h
	 *            height
	 */
	public GLSlideGridLayoutParams(GLSlideGridView gridView, int w, int h)
	{
		super(w, h);
		// The owning grid is fixed at construction; viewType defaults to 0 until set.
		this.owner = gridView;
	}
}
