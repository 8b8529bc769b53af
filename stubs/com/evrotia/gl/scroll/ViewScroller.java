// Stand-in for the launcher's GL view framework: moves a ScrollerListener view item by item, by drag, fling or call, animated on the main looper.
package com.evrotia.gl.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.scroll.effect.core.ScrollEffector;
import com.evrotia.gl.scroll.screen.grid.ScreenDrawListener;
import com.evrotia.gl.view.GLView;

public class ViewScroller {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private final ScrollerListener mListener;
	private final Scroller mScroller;
	private final int mMinFlingVelocity;
	private VelocityTracker mVelocityTracker;
	private ScrollEffector mEffector;
	private int mOrientation = HORIZONTAL;
	private int mDuration = 500;
	private int mItemCount;
	private int mItemSize;
	private int mCurrentItem;
	private int mPosition;
	private float mLastTouch;
	private float mVelocity;
	private boolean mDragging;
	private final Runnable mTick = new Runnable() {
		public void run() {
			computeScroll();
		}
	};

	public ViewScroller(Context context, ScrollerListener listener) {
		mListener = listener;
		mScroller = new Scroller(context);
		mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public static void setCacheEnabled(GLView view, boolean enabled) {
	}

	public void setEffector(ScrollEffector effector) {
		mEffector = effector;
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
	}

	public void setDuration(int duration) {
		mDuration = duration;
	}

	public void setItemCount(int count) {
		mItemCount = count;
	}

	public void setScreenSize(int width, int height) {
		mItemSize = mOrientation == HORIZONTAL ? width : height;
		moveTo(mCurrentItem * mItemSize);
	}

	public int getScreenCount() {
		return mItemCount;
	}

	public void gotoScreen(int screen, int duration, boolean notify) {
		scrollToItem(screen, duration, notify);
	}

	/** Has a ScreenDrawListener draw each visible screen, shifted to its place; the view's own scroll offset moves them. */
	public void onDraw(GlCanvas canvas) {
		if (!(mListener instanceof ScreenDrawListener) || mItemSize <= 0) {
			return;
		}
		int first = (int) Math.floor(mPosition / (float) mItemSize);
		int last = mPosition % mItemSize == 0 ? first : first + 1;
		for (int screen = Math.max(0, first); screen <= last && screen < mItemCount; screen++) {
			canvas.save();
			canvas.translate(mOrientation == HORIZONTAL ? screen * mItemSize : 0, mOrientation == VERTICAL ? screen * mItemSize : 0);
			((ScreenDrawListener) mListener).drawScreen(canvas, screen);
			canvas.restore();
		}
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public float getVelocity() {
		return mVelocity;
	}

	public boolean isFinished() {
		return !mDragging && mScroller.isFinished();
	}

	public void reset() {
		mScroller.forceFinished(true);
		mDragging = false;
		sHandler.removeCallbacks(mTick);
	}

	private int clamp(int item) {
		return Math.max(0, Math.min(item, mItemCount - 1));
	}

	public void setCurrentItem(int item) {
		reset();
		moveTo(clamp(item) * mItemSize);
		setItem(clamp(item));
	}

	/** Scrolls to the item over the given time (the default duration when negative). */
	public void scrollToItem(int item, int duration, boolean notify) {
		item = clamp(item);
		mScroller.forceFinished(true);
		int delta = item * mItemSize - mPosition;
		int time = duration < 0 ? mDuration : duration;
		if (mOrientation == HORIZONTAL) {
			mScroller.startScroll(mPosition, 0, delta, 0, time);
		} else {
			mScroller.startScroll(0, mPosition, 0, delta, time);
		}
		if (notify) {
			mListener.onScrollStart();
		}
		sHandler.removeCallbacks(mTick);
		sHandler.post(mTick);
	}

	/** Advances a running scroll; called each frame by the view and by the scroller's own ticks. */
	public void computeScroll() {
		if (mScroller.isFinished()) {
			return;
		}
		boolean more = mScroller.computeScrollOffset();
		moveTo(mOrientation == HORIZONTAL ? mScroller.getCurrX() : mScroller.getCurrY());
		sHandler.removeCallbacks(mTick);
		if (more && !mScroller.isFinished()) {
			sHandler.postDelayed(mTick, 16);
		} else if (!mDragging) {
			setItem(mItemSize == 0 ? 0 : clamp(Math.round(mPosition / (float) mItemSize)));
			mListener.onScrollFinish(mCurrentItem);
		}
	}

	private void moveTo(int position) {
		int delta = position - mPosition;
		mPosition = position;
		if (delta != 0) {
			if (mOrientation == HORIZONTAL) {
				mListener.scrollBy(delta, 0);
			} else {
				mListener.scrollBy(0, delta);
			}
			mListener.onScrollProgressChanged(position, mItemSize * Math.max(0, mItemCount - 1));
		}
	}

	private void setItem(int item) {
		if (item != mCurrentItem) {
			int old = mCurrentItem;
			mCurrentItem = item;
			mListener.onScreenChanged(item, old);
		}
	}

	/** Drags with the touch; action is the masked action to handle, DOWN starting a drag at the event. */
	public boolean handleTouchEvent(MotionEvent event, int action) {
		float pos = mOrientation == HORIZONTAL ? event.getX() : event.getY();
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastTouch = pos;
			mDragging = false;
			mListener.onScrollIntent();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				mDragging = true;
				mListener.onScrollStart();
			}
			moveTo(mPosition + Math.round(mLastTouch - pos));
			mLastTouch = pos;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mVelocityTracker.computeCurrentVelocity(1000);
			mVelocity = mOrientation == HORIZONTAL ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			mDragging = false;
			int target = mItemSize == 0 ? 0 : Math.round(mPosition / (float) mItemSize);
			if (Math.abs(mVelocity) > mMinFlingVelocity) {
				target = mVelocity < 0 ? (int) Math.floor(mPosition / (float) mItemSize) + 1
						: (int) Math.ceil(mPosition / (float) mItemSize) - 1;
			}
			scrollToItem(target, -1, false);
			if (Math.abs(mVelocity) > mMinFlingVelocity) {
				mListener.onFlingStart();
			}
			break;
		}
		return true;
	}
}
