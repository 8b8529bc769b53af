package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.view.GLView;

/**
 * Task used to respond click event for cell
 * 
 */
class PendingItemClickTask extends GLSlideGridSnapshot implements Runnable
{

	/**
	 * Touched position
	 */
	int pendingPosition;

	/**
	 * Touched view
	 */
	GLView	pendingView;

	/**
	 * Outer class refer
	 */
	final GLSlideGridView	gridView3;

	/**
	 * Constructor
	 * 
	 * @param gridView
	 *            outer class gridview
	 */
	PendingItemClickTask(GLSlideGridView gridView)
	{
		super(gridView);
		this.gridView3 = gridView;
	}

	/**
	 * Click event task
	 */
	@Override
	public void run()
	{
		if (!gridView3.dataChanged)
		{
			final int position = this.pendingPosition;
			if (position != -1 && gridView3.adapter != null)
			{
				// The position is checked against the current adapter count and the snapshot,
				// since items may have changed between the tap and this task running.
				if (position < gridView3.adapter.getCount() && isSnapshotValid())
				{
					gridView3.performItemClick(pendingView, position, gridView3.adapter.getItemId(position));
					// Clears the pressed position after the click is dispatched.
					gridView3.setSelectedPosition(-1);
				}
			}
		}
	}
}
