package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.view.GLView;

import java.util.ArrayList;

/**
 * View recycler,reuse cell's GLView
 *
 * 
 */
public class GLViewRecycler
{

	/**
	 * Outer class refer
	 */
	final GLSlideGridView gridView;

	/**
	 * View's type number
	 */
	private int viewTypeCount;

	/**
	 * For view's single type, initialing {@link #singleList}
	 */
	private ArrayList singleList;

	/**
	 * When view's type is more than one, using {@link #scrapLists}
	 */
	private ArrayList[]	scrapLists;

	/**
	 * Scrap views listener, to detect if scrapview occurred
	 */
	private ViewScrapListener	listener;

	/**
	 * View placeholder,saving scrap views
	 */
	private GLView[] placeholders;

	/**
	 * Constructor
	 *
	 * @param gridView
	 *            gridview
	 */
	protected GLViewRecycler(GLSlideGridView gridView)
	{
		this.gridView = gridView;
		placeholders = new GLView[0];
	}

	/**
	 * Setup viewTypeCount
	 *
	 * @param typeCount
	 *            viewtype, must more than 0
	 */
	@SuppressWarnings("unchecked")
	public void setViewTypeCount(int typeCount)
	{
		// A type count of 0 or less would leave no scrap list, so it is rejected.
		if (typeCount < 1)
		{
			throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
		}
		ArrayList[] scrapViews = new ArrayList[typeCount];
		for (int i = 0; i < typeCount; i++)
		{
			scrapViews[i] = new ArrayList();
		}
		viewTypeCount = typeCount;
		// The first list doubles as the single list, so with one type both fields point to the
		// same list.
		singleList = scrapViews[0];
		scrapLists = scrapViews;
	}


	/**
	 * Check whether the view type can be recycled
	 *
	 * @param viewType
	 *            view's type
	 * @return true if the view type is not negative
	 */
	public boolean isViewTypeValid(int viewType)
	{
		return (viewType >= 0);
	}

	/**
	 * Clear viewRecycler
	 */
	@SuppressWarnings("unchecked")
	void clearScrapViews()
	{
		if (viewTypeCount == 1)
		{
			final ArrayList scrap = this.singleList;
			final int scrapCount = scrap.size();
			// Removes from the end each time, so every view leaves the list and the list ends
			// empty without index shifting.
			for (int i = 0; i < scrapCount; i++)
			{
				gridView.removeDetachedView((GLView ) scrap.remove(scrapCount - 1 - i), false);
			}
		}
		else
		{
			final int typeCount = viewTypeCount;
			for (int i = 0; i < typeCount; i++)
			{
				final ArrayList scrapItems = scrapLists[i];
				final int scrapCount = scrapItems.size();
				for (int j = 0; j < scrapCount; j++)
				{
					gridView.removeDetachedView((GLView ) scrapItems.remove(scrapCount - 1 - j), false);
				}
			}
		}
	}

	/**
	 * Get GLView from recycler
	 *
	 * @param position
	 *            position
	 * @return corresponding view
	 */
	@SuppressWarnings("unchecked")
	GLView getScrapView(int position)
	{
		GLView result = null;
		if (viewTypeCount == 1)
		{
			final ArrayList scrap = this.singleList;
			int size = scrap.size();
			if (size > 0)
			{
				result = (GLView ) scrap.remove(size - 1);
			}
		}
		else
		{
			// With several types the bucket comes from the adapter; an out-of-range type yields
			// null, and the caller must build a new view.
			int whichScrap = gridView.adapter.getItemViewType(position);
			if (whichScrap >= 0 && whichScrap < scrapLists.length)
			{
				ArrayList scrap = scrapLists[whichScrap];
				int size = scrap.size();
				if (size > 0)
				{
					result = (GLView ) scrap.remove(size - 1);
				}
			}
		}
		return result;
	}

	/**
	 * Add View to RecycleBin
	 *
	 * @param scrap
	 *            view
	 */
	@SuppressWarnings("unchecked")
	public void addScrapView(GLView scrap)
	{
		GLSlideGridLayoutParams lp = (GLSlideGridLayoutParams) scrap.getLayoutParams();
		if (lp == null)
		{
			return;
		}
		int viewType = lp.viewType;
			// Negative view types are never recycled; a type at or above the type count would
			// throw on the array index.
			if (!isViewTypeValid(viewType))
			{
				return;
			}
			if (viewTypeCount == 1)
			{
				singleList.add(scrap);
			}
			else
			{
				scrapLists[viewType].add(scrap);
			}
			if (listener != null)
			{
				listener.onViewScrapped(scrap);
			}
	}
}
