/*
 * Runs while a grid touch is in state 3: it moves the touch to state 4 and, for a pressed child
 * with no focusable content and unchanged data, selects and highlights that child. If the grid is
 * long clickable, it starts the press-feedback transition over the system long-press timeout and
 * schedules the grid's LongPressRunnable after that same timeout. Otherwise, or when the data has
 * changed, the state becomes 5.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewConfiguration;

import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLView;

/**
 * According to the touched view to determine long or short press
 * 
 */
final class LongPressChecker implements Runnable
{

	/**
	 * Outer class refer
	 */
	final GLSlideGridView	gridView;

	/**
	 * Constructor
	 * 
	 * @param gridView
	 *            gridView
	 */
	LongPressChecker(GLSlideGridView gridView)
	{
		this.gridView = gridView;
	}

	/**
	 * Press and hold
	 */
	@Override
	public void run()
	{
		if (gridView.touchState == 3)
		{
			gridView.touchState = 4;
			// pressedPosition is used as a child index; a null child leaves the touch in state 4.
			GLView pressed = gridView.getChildAt(gridView.pressedPosition);
			if (pressed != null && !pressed.hasFocusable())
			{
				gridView.scrollOffset = 0;
				if (!gridView.dataChanged)
				{
					gridView.setSelectedPosition(gridView.pressedPosition);
					gridView.highlightView(pressed);
					int longPressDuration = 0;
					boolean shouldLongPress = gridView.isLongClickable();
					longPressDuration = ViewConfiguration.getLongPressTimeout();
					if (gridView.pressFeedbackDrawable != null)
					{
						Drawable drawable = gridView.pressFeedbackDrawable.getCurrent();
						if (drawable != null && drawable instanceof TransitionDrawable)
						{
							if (shouldLongPress)
							{
								( (TransitionDrawable) drawable ).startTransition(longPressDuration);
							}
							else
							{
								( (TransitionDrawable) drawable ).resetTransition();
							}
						}
					}

					if (shouldLongPress)
					{
						if (gridView.longPressRunnable == null)
						{
							// The runnable is created once and reused; its snapshot is taken again
							// for each press just before it is scheduled.
							gridView.longPressRunnable = new LongPressRunnable(gridView);
						}
						gridView.longPressRunnable.takeSnapshot();
						GLContentView.schedule(gridView.longPressRunnable, longPressDuration);
					}
					else
					{
						gridView.touchState = 5;
					}
				}
				else
				{
					gridView.touchState = 5;
				}
			}
		}
	}
}
