/*
 * Tracks touches on the playlist view to highlight the grid cell under the finger and to leave
 * edit mode on a quick tap outside all cells. On down it tests each grid child's hit rect against
 * the touch point, records the child that was hit in view.unusedView and shows that child's
 * click_image_view. A move that leaves that cell, or any up, hides the highlight and clears
 * unusedView. The timer is reset on down and ticked on up, so it measures the press length.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLImageView;

/**
 * Touch event listener
 * 
 * 
 */
class GLMusicPlayListTouchListener implements com.evrotia.gl.view.GLView.OnTouchListener
{
	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	/**
	 * Whether the touch went down outside every cell
	 */
	private boolean				pressed;

	/**
	 * Event timing
	 */
	private FrameTimer			timer;

	/**
	 * Constructor
	 * 
	 * @param playListView
	 *            main view
	 */
	GLMusicPlayListTouchListener(GLMusicPlayListView playListView)
	{
		this.view = playListView;
		timer = new FrameTimer();
	}

	/**
	 * Touch event response for ACTION_UP, ACTION_MOVE and ACTION_DOWN
	 */
	@Override
	public boolean onTouch(GLView v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			view.playListGrid.invalidate();
			if (view.unusedView != null)
			{
				Rect rect2 = new Rect();
				view.unusedView.getHitRect(rect2);
				// Hit rects are in the grid's scrolled content coordinates, so the event point is
				// shifted by the scroll; a touch at y 50 with scrollY 200 is tested at y 250.
				if (!rect2.contains((int) event.getX() + view.playListGrid.getScrollX(),
						(int) event.getY() + view.playListGrid.getScrollY()))
				{
					GLImageView clickView = ((GLImageView) view.unusedView.findViewById(R.id.click_image_view));
					clickView.setVisible(false);
					view.unusedView = null;
				}
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			timer.tick();
			if (view.unusedView != null)
			{
				GLImageView clickView = ((GLImageView) view.unusedView.findViewById(R.id.click_image_view));
				clickView.setVisible(false);
				view.unusedView = null;
			}
			if (pressed && view.isGridSelecting())
			{
				// Edit mode ends only when the down missed every cell, the grid is selecting, and
				// timer.getElapsed() after the up is below 0.3.
				if (timer.getElapsed() < 0.3F)
				{
					view.exitEditMode();
				}
			}
			pressed = false;
		}
		else if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int childCount = view.playListGrid.getChildCount();
			pressed = true;
			timer.reset();
			for (int i = 0; i < childCount; i++)
			{
				Rect rect = new Rect();
				view.playListGrid.getChildAt(i).getHitRect(rect);
				if (rect.contains(
						(int) event.getX() + view.playListGrid.getScrollX(),
						(int) event.getY() + view.playListGrid.getScrollY()))
				{
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						view.unusedView = view.playListGrid.getChildAt(i);
						GLImageView clickView = ((GLImageView) view.unusedView.findViewById(R.id.click_image_view));
						clickView.setVisible(true);
					}
					pressed = false;
				}
			}
		}
		// Always returns false, reporting the event as not consumed.
		return false;
	}
}
