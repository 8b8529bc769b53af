package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.elrilia.nextlauncher.widget.music.R;
import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLAdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paged grid that lays its items out page by page, side by side, and scrolls between pages
 * horizontally through the scroller it owns; subclasses get each placed cell through
 * onViewAttached.
 */
public abstract class GLSlideGridView extends GLAdapterView implements com.evrotia.gl.scroll.ScrollerListener {
	/** 左右滑动的scroller */
	protected com.evrotia.gl.scroll.ViewScroller scroller;
	/** scroller的行为状态 */
	int touchState = TOUCH_STATE_REST;
	/** 长按特效触发状态和左右滑动触发状态有互斥性 */
	static final int TOUCH_STATE_REST = 0;
	/**
	 * A long-press and a horizontal scroll exclude each other: once touchState is SCROLLING, the
	 * pressed view is released and the press callbacks are removed.
	 */
	static final int TOUCH_STATE_SCROLLING = 1;
	static final int TOUCH_STATE_PRESSED = 3;
	static final int TOUCH_STATE_CLICK = 4;
	/**
	 * Set by LongPressRunnable when the long click was not handled, so the press stays without
	 * becoming a click.
	 */
	static final int TOUCH_STATE_PRESSED_FREEZE = 5;
	/** 按下的scroll的offset */
	int scrollOffset = 0;
	/** 记录被按下的view */
	protected GLView pressedView = null;
	/** 判断左右滑动事件的阈值 */
	private float downX;
	private float downY;
	private int touchSlop;
	/** 下列参数主要用于记录并标识选中的view */
	Rect selectionRect = new Rect();
	int leftOffset = 0;
	int topOffset = 0;
	int rightOffset = 0;
	int bottomOffset = 0;
	//长按特效
	int pressedPosition;
	LongPressRunnable longPressRunnable;
	private Runnable pressTimeoutRunnable;
	Drawable pressFeedbackDrawable;
	private PendingItemClickTask pressState;
	protected final GLViewRecycler viewRecycler = new GLViewRecycler(this);
	protected com.evrotia.gl.widget.GLListAdapter adapter;
	protected int itemCount;
	protected int cellHeight = 0;
	protected int cellWidth = 0;
	protected int pageWidth;
	protected int columnCount;
	protected int rowCount;
	protected int currentPage;
	protected int pageCount;
	protected HashMap pageViews = new HashMap();
	private boolean recyclingEnabled = true;
	// when enabled, moves steeper than the threshold angle (in degrees) are ignored
	private boolean directionLockEnabled = false;
	/**
	 * Compared against computeAngle of the absolute move, so the value ranges from 0 to 90
	 * degrees.
	 */
	private int directionLockThreshold = 30;

	@Override
	public com.evrotia.gl.widget.GLAdapter getAdapter() {
		return getGridAdapter();
	}

	public GLSlideGridView(Context context) {
		super(context);
		initTouchAndScroller();
	}

	public GLSlideGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initTouchAndScroller();
	}

	public GLSlideGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchAndScroller();
	}

	private void initTouchAndScroller() {
		
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
		scroller = new com.evrotia.gl.scroll.ViewScroller(getContext(), this);
		// Both constructors that take attributes run this setup twice, since the two-argument one
		// chains to the three-argument one, so the scroller is replaced by a second instance.
		scroller.setDuration(450);
	}
	
	/**
	 * Computes the angle in degrees of the vector (x, y) in a standard
	 * coordinate system (not in Android's screen coordinate system!)
	 */
	public float computeAngle(float x, float y) {
		// Returns a value from 0 to 90 for non-negative inputs; both zero gives 0, x zero and y
		// nonzero gives 90, and y zero gives 0. For example, (10, 10) gives 45.
		float result = 0;

		if (x == 0 || y == 0) {
			if (x == 0 && y != 0) {
				result = 90;
			}
		} else {
			result = (float)(Math.atan(y / x) * 180 / Math.PI);
		} // Standard coordinate system!
		return result;

	}

	public void setRowCount(int rc) {
		if (rc != rowCount) {
			rowCount = rc;
		}
	}

	public void setColumnCount(int cc) {
		if (cc != columnCount) {
			columnCount = cc;
		}
	}

	protected GLView obtainView(int position) {
		// delegate it off to the adapter...
		GLView recycledView = null;

		// see if we should try to recycle one. We might not as recycling
		// could be disabled for this AdapterView
		if (recyclingEnabled) {
			// The adapter is passed the view to rebind it; if it returns a different view, the
			// scrap one goes back to the recycler so it is not lost.
			recycledView = viewRecycler.getScrapView(position);
		}

		// if we got a recycled view then give the adapter the chance to re-bind
		// it to a new entry in the list
		if (recycledView != null) {
			GLView view = adapter.getView(position, recycledView, this);

			// the adapter may have returned a different view for this position,
			// just in case it didn't... recycle it again
			if (view != recycledView) {
				viewRecycler.addScrapView(recycledView);
			}
			return view;
		} else {
			// we couldn't use any recycled view so just use the one returned
			// from
			// the adapter.
			return adapter.getView(position, null, this);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r,
			int b) {
		// Every current child is handed to the recycler before bt() and layoutAllPages(), so that
		// rebuilding the pages can reuse them.
		super.onLayout(changed, l, t, r, b);

		// hand all current children to the recycler before the pages are laid out again
		if (recyclingEnabled) {
			GLViewRecycler recycler = viewRecycler;
			int childCount = getChildCount();

			for (int i = 0; i < childCount; i++) {
				recycler.addScrapView(getChildAt(i));
			}
		}
		
		detachAllViewsFromParent();

		layoutAllPages();
	}

	protected void layoutAllPages() {
		pageCount = getPageCount();
		// The scroller must learn the page count before currentPage is read back from it, or the
		// page index could fall outside the new range.
		scroller.setItemCount(pageCount);
		currentPage = scroller.getCurrentItem();

		for (int i = 0; i < pageCount; i++) {
			layoutPage(i);
		}

	}

	/**
	 * Places up to rowCount*columnCount items for one page, offset by pageWidth*pageIndex. For
	 * example, with 3x4 cells, page 2 starts at item 24. Any cells after the last item stay empty.
	 */
	private void layoutPage(int pageIndex) {
		if (pageIndex >= 0 && pageIndex <= pageCount - 1 && adapter != null) {
			int pageOffset = pageWidth * pageIndex;
			int realIndex = columnCount * pageIndex * rowCount;
			int currentLeft = 0;
			int currentTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();
			int paddingLeft = getPaddingLeft();
			int paddingRight = getPaddingRight();

			final int width = getMeasuredWidth() - paddingLeft - paddingRight;
			final int height = getMeasuredHeight() - currentTop - paddingBottom;
			// These locals shadow the fields and use the space inside the padding, while the cell
			// sizes stored in the measure step ignore padding.
			int cellWidth = width / columnCount;
			int cellHeight = height / rowCount;
			currentLeft = paddingLeft + pageOffset;

			GLSlideGridLayoutParams lp = new GLSlideGridLayoutParams(this, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			List viewsPerPage = new ArrayList();
			int itemCount = adapter.getCount();
			for (int i = 0; i < rowCount; i++) {
				for (int j = 0; j < columnCount; j++) {
					if (realIndex < itemCount) {
						GLView view = obtainView(realIndex);
						view.setLayoutParams(lp);
						view.setPressed(false);
						// Height is left unspecified while the width is forced to the cell width;
						// the view is then placed into the full cell box regardless of its own
						// height.
						int cHeightSpec = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED), 0, lp.height);
						int cWidthSpec = getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(
								cellWidth, View.MeasureSpec.EXACTLY), 0,
								lp.width);
						view.measure(cWidthSpec, cHeightSpec);

						view.layout(currentLeft, currentTop, currentLeft
								+ cellWidth, currentTop + cellHeight);

						viewsPerPage.add(view);

						addViewInLayout(view, getChildCount(), lp, true);

						currentLeft = currentLeft + cellWidth;
						onViewAttached(view);
						realIndex++;
					}
				}
				currentLeft = paddingLeft + pageOffset;
				currentTop = currentTop + cellHeight;
			}

			pageViews.put(pageIndex, viewsPerPage);
			invalidate();
		}
	}

	public abstract void onViewAttached(GLView v);

	public void setGridAdapter(com.evrotia.gl.widget.GLListAdapter adapter) {
		this.adapter = adapter;
		viewRecycler.clearScrapViews();
		if (this.adapter != null) {
			itemCount = this.adapter.getCount();
			if (recyclingEnabled) {
				viewRecycler.setViewTypeCount(this.adapter.getViewTypeCount());
			}

		}
		requestLayout();
	}

	public com.evrotia.gl.widget.GLListAdapter getGridAdapter() {
		return adapter;
	}

	@Override
	public GLView getSelectedView() {
		// bu is treated as a child index here, and -1 means nothing is selected.
		if (itemCount > 0 && selectedPosition >= 0) {
			return getChildAt(selectedPosition);
		}
		return null;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSize, int heightSize) {	
		int width = View.MeasureSpec.getSize(widthSize);
		int height = View.MeasureSpec.getSize(heightSize);
		// The row and column counts must be set before measuring, because a zero count divides by
		// zero here.
		cellHeight = height / rowCount;
		cellWidth = width / columnCount;
		setMeasuredDimension(width, height);	
		pageWidth = width;	
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Remember location of down touch
			downX = x;
			downY = y;
		
			// The motion is taken over on DOWN unless scroller.e() holds, so that a moving
			// scroller keeps the gesture.
			touchState = (scroller.isFinished() ? TOUCH_STATE_PRESSED
					: TOUCH_STATE_SCROLLING);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchState == TOUCH_STATE_REST) {

				boolean xMoved = (int) Math.abs(x - downX) > touchSlop ? true : false;
				boolean yMoved = (int) Math.abs(y - downY) > touchSlop ? true : false;

				if (xMoved || yMoved) {
					touchState = TOUCH_STATE_SCROLLING;
					scroller.handleTouchEvent(ev, 0);
				}
			}
			break;

		default:
			break;

		}
		return (touchState != TOUCH_STATE_REST);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if (!scroller.isFinished()) {
			return scroller.handleTouchEvent(ev, action);
		} else {
			final int x = (int) ev.getX();
			final int y = (int) ev.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchState = TOUCH_STATE_PRESSED;
				GLView pview = findTouchedView(ev);
				if (pview != null) {
					if (pressTimeoutRunnable == null) {
						pressTimeoutRunnable = new LongPressChecker(this);
					}
					pressedView = pview;
					if (!(Boolean)pressedView.getTag(R.integer.app_icon_scale)) {
						pressedView.setPressed(true);
					}
					// The press becomes visible only after the tap timeout; releasing earlier
					// cancels it through GLContentView.unschedule.
					GLContentView.schedule(pressTimeoutRunnable, ViewConfiguration.getTapTimeout());
				    pressedPosition = indexOfChild(pview);
				}
				downX = x;
				break;
			case MotionEvent.ACTION_UP:
				if (touchState != TOUCH_STATE_SCROLLING) {
					GLView pv = pressedView;
					// A click counts only if the finger lifts over the same view it pressed;
					// otherwise the selection returns to the first item.
					if (pv != null && pv.equals(findTouchedView(ev))) {
						if (pressState == null) {
							pressState = new PendingItemClickTask(this);
						}
						pressState.pendingView = pv;
						pressState.pendingPosition = pressedPosition;
						// The snapshot lets the delayed click check that the data has not changed
						// since the press.
						pressState.takeSnapshot();
						if (touchState == TOUCH_STATE_PRESSED
								|| touchState == TOUCH_STATE_CLICK) {
							GLContentView.unschedule(touchState == TOUCH_STATE_PRESSED ? pressTimeoutRunnable
									: longPressRunnable);
							scrollOffset = 0;
							touchState = TOUCH_STATE_CLICK;

							if (!dataChanged) {
								/*
								 * Note that TransitionDrawable.reverseTransition is
								 * swapping the order of the 'from' and 'to'
								 * drawables as well as the value of the transition
								 * parameter (100 - x) when we're using the
								 * transition in the opposite direction (reverse
								 * transition). For this reason resetting transition
								 * here should use the method resetTransition.
								 */
								if (pressFeedbackDrawable != null) {
									Drawable current = pressFeedbackDrawable.getCurrent();
									if (current != null && current instanceof TransitionDrawable) {
										((TransitionDrawable) current).resetTransition();
									}
								}
								if ((Boolean)pressedView.getTag(R.integer.app_icon_scale)) {
									GLContentView.schedule(new PressReleaseRunnable(this, pv,
													pressState), 0);
								}
							}
							return true;
						}
					} else {
						resetToFirstPage();
					}
				}

				// a scroll steeper than the direction lock allows is consumed here
				boolean lockedOut = touchState == TOUCH_STATE_SCROLLING
						&& directionLockEnabled && computeAngle(
								(int) (Math.abs(downX - x)),
								(int) (Math.abs(downY - y))) > directionLockThreshold;

				// Every release path ends here so the next gesture starts from REST with no press
				// and no pending long-press callback.
				touchState = TOUCH_STATE_REST;
				pressedPosition = -1;
				pressedView = null;
				clearSelection();
				invalidate();
				Handler handler = getHandler();
				if (handler != null) {
					handler.removeCallbacks(longPressRunnable);
				}
				if (lockedOut) {
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (touchState == TOUCH_STATE_SCROLLING
						|| touchState == TOUCH_STATE_PRESSED
						|| touchState == TOUCH_STATE_CLICK) {

					// make sure we're scrolling by enough so that we don't do
					// this if the user has an almost still finger.
					int deltaX = (int) (downX - x);
					int xDistance = Math.abs(deltaX);
					if (xDistance >= touchSlop || touchState == TOUCH_STATE_SCROLLING) {
						touchState = TOUCH_STATE_SCROLLING;
						// Resetting downX makes each following deltaX relative to the last move
						// rather than to the first touch.
						downX = x;

						if (pressedView != null) {
							pressedView.setPressed(false);
							GLContentView.unschedule(pressTimeoutRunnable);
							GLContentView.unschedule(longPressRunnable);
							pressedView = null;
						}
					}

					// make sure we're scrolling by enough so that we don't do
					// this if the user has an almost still finger.
					int deltaY = (int) (downY - y);
					int yDistance = Math.abs(deltaY);
					if (yDistance >= touchSlop || touchState == TOUCH_STATE_SCROLLING) {
						touchState = TOUCH_STATE_SCROLLING;
						if (pressedView != null) {
							pressedView.setPressed(false);
							GLContentView.unschedule(pressTimeoutRunnable);
							GLContentView.unschedule(longPressRunnable);
							pressedView = null;
						}
					}

					if (directionLockEnabled) {
						final float angle = computeAngle(xDistance,
								yDistance);
						// Returning here keeps a steep move from reaching the scroller.
						if (angle > directionLockThreshold) {
							// wrong direction, ignore this event
							return true;
						}
					}
				}

				// release the pressed view once the finger leaves it
				if (touchState != TOUCH_STATE_SCROLLING && pressedView != null) {
					GLView v = findTouchedView(ev);
					if (v == null || v != pressedView) {
						pressedView.setPressed(false);
						GLContentView.unschedule(touchState == TOUCH_STATE_PRESSED ? pressTimeoutRunnable
								: longPressRunnable);
						pressedView = null;
					}
				}
				break;
				
			case MotionEvent.ACTION_CANCEL:
				touchState = TOUCH_STATE_REST;
				break;
				
			default:
				break;
			}	
		}
		return scroller.handleTouchEvent(ev, action);
	}

	void clearSelection() {
		if (selectedPosition != -1) {
			setSelectedPosition(-1);
			selectionRect.setEmpty();
		}
	}

	/**
	  * Returns a new view created by the adapter for the given position
	  * @param int position - position of the item in the adapter
	  * @return GLView item, or null if the position is negative or there is no adapter
	  */
	public GLView getItemView(int position) {
		GLView view = null;
		if (position >= 0) {
			com.evrotia.gl.widget.GLListAdapter adapter = getGridAdapter();
			if (adapter != null)
				view = adapter.getView(position, null, null);
		}
		return view;
	}
		
	/**
	  * Releases all child views and selects the first one
	  * @return boolean true if there were child views to release, false otherwise
	  */
	boolean resetToFirstPage() {
	        boolean released = false;
				// pretend to release the last selected view...
				if (getChildCount() > 0) {
					int c = getChildCount();
	
					if (c > 0) {
						for (int i = 0; i < c; i++) {
							GLView v = getChildAt(i);
							v.setPressed(false);
						}
	
						// ...and select the first view
						highlightView(getChildAt(0));
						setSelectedPosition(0);
	
						released = true;
					}
				}
	
	        return released;
	}

	/**
	  * Returns a GLView if the point specified in the motion event is contained in one of the child views of the
	  * current page.
	  * @param MotionEvent e - the motion event specifying the x and y points of interest to be checked.
	  * @return GLView found - a GLView containing those co-ordinates
	  */
	public GLView findTouchedView(MotionEvent e) {
		float x = e.getX();
		float y = e.getY();
		int postition = (int) x;
		int positionY = (int) y;
		int c = getChildCount();
		if (c > 0) {
			Rect mTouchFrame = new Rect();
			List views = (List)pageViews.get(currentPage);
			// Children sit at page offsets, so the touch x is moved into the coordinates of the
			// current page.
			int xInCurrentPageView = (int) (postition + pageWidth * currentPage);

			if (views != null) {
				for (int i = 0; i < views.size(); i++) {
					GLView v = (GLView) views.get(i);
				    if(v.getVisibility() ==  View.VISIBLE) {
						v.getHitRect(mTouchFrame);
						if (mTouchFrame.contains(xInCurrentPageView, positionY)) {
							// The event is translated into the child's local coordinates for v.b
							// and then put back, since the caller still uses it.
							e.setLocation(xInCurrentPageView - mTouchFrame.left,
									positionY - mTouchFrame.top);
							// return the first match
							boolean setState = v.dispatchTouchEvent(e);
							e.setLocation(x, y);
							v.setTag(R.integer.app_icon_scale, setState);
							return v;
						}
				    }
				} 
			}
		}
		return null;
	}

	/**
	  * Sets the selection rectangle to the bounds of the given view.
	  * @param GLView v - view to be selected.
	  * @return void
	  */
	void highlightView(GLView v) {
		Rect r = this.selectionRect;
		r.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
		setSelectionRect(r.left, r.top, r.right, r.bottom);
		invalidate();
	}

	private void setSelectionRect(int l, int t, int r, int b) {
		// The selection rect is widened by the offset fields and shifted by D() and E().
		selectionRect.set(l - leftOffset + getScrollX(), t - topOffset + getScrollY(),
				r + rightOffset  + getScrollX(), b + bottomOffset + getScrollY());

	}	

	boolean dispatchItemLongClick(GLView child, int pos, long id) {
		boolean handled = false;
		if (getOnItemLongClickListener() != null) {
			handled = getOnItemLongClickListener().onItemLongClick(this, child,
					pos, id);
		}

		if (handled) {
			performHapticFeedback(0);
		}	
		return handled;
	}

	@Override
	protected void onSizeChanged(int w, int h,
			int oldw, int oldh) {
		scroller.setScreenSize(w, h);
	}

	@Override
	public void resetScroll() {
		scroller.reset();
	}

	@Override
	public void onScrollIntent() {
	}

	@Override
	public com.evrotia.gl.scroll.ViewScroller getScroller() {
		return scroller;
	}

	@Override
	public void setScroller(com.evrotia.gl.scroll.ViewScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void onScrollStart() {
	}

	@Override
	public void onFlingStart() {
	}

	@Override
	public void onScrollProgressChanged(int l, int t) {
	}

	@Override
	public void onScreenChanged(int screen, int visibility) {
		currentPage = screen;
		
	}

	@Override
	public void onScrollFinish(int screen) {
	}

	public int getPageCount() {
		int totalCellCount = columnCount * rowCount;
		// Ceiling division, with at least one page. For example, 13 items in 3x4 cells give 2
		// pages, and 0 items give 1.
		int page = (itemCount + (totalCellCount - 1)) / totalCellCount;
		return page == 0 ? 1 : page;
	}
	
	@Override
	protected void onDraw(com.evrotia.gl.render.GlCanvas canvas){
		scroller.computeScroll();
		super.onDraw(canvas);
	}
}
