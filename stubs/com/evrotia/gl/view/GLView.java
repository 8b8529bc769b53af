// Stand-in for the launcher's GL view framework: a plain view node drawn into render.GlCanvas.
package com.evrotia.gl.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.GLMatrix;
import com.evrotia.gl.render.GlCanvas;

public class GLView {
	public static final int VISIBLE = View.VISIBLE;
	public static final int INVISIBLE = View.INVISIBLE;
	public static final int GONE = View.GONE;
	static final int FRAME_DELAY = 16;
	static final Handler sHandler = new Handler(Looper.getMainLooper());

	public interface OnClickListener {
		void onClick(GLView v);
	}

	public interface OnTouchListener {
		boolean onTouch(GLView v, MotionEvent event);
	}

	public Context mContext;
	protected int mWidth;
	protected int mHeight;
	int mLeft, mTop;
	private final Rect mPadding = new Rect();
	int mMeasuredWidth, mMeasuredHeight;
	GLViewGroup mParent;
	GLContentView mContentView;
	private int mId = View.NO_ID;
	private Object mTag;
	private SparseArray<Object> mKeyedTags;
	int mVisibility = VISIBLE;
	private boolean mEnabled = true, mPressed, mClickable, mLongClickable, mFocusable, mFocused;
	private boolean mAnimating;
	boolean mLayoutRequested = true;
	private ViewGroup.LayoutParams mLayoutParams;
	private OnClickListener mOnClickListener;
	private OnTouchListener mOnTouchListener;
	private Drawable mBackground;
	Animation mAnimation;
	final GLMatrix mTransformation = new GLMatrix();
	private boolean mHasTransformation;
	private final Runnable mAnimationTick = new Runnable() {
		public void run() {
			stepAnimation();
		}
	};

	public GLView(Context context) {
		mContext = context;
	}

	public GLView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLView(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		if (attrs != null) {
			mId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", View.NO_ID);
			int visibility = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "visibility", 0);
			mVisibility = visibility == 1 ? INVISIBLE : visibility == 2 ? GONE : VISIBLE;
			mClickable = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "clickable", false);
		}
	}

	public Context getContext() {
		return mContext;
	}

	public Resources getResources() {
		return mContext.getResources();
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	/**
	 * For a view without an id, a NO_ID lookup returns the view itself here; Android's View
	 * returns null for NO_ID.
	 */
	public GLView findViewById(int id) {
		return id == mId ? this : null;
	}

	public Object getTag() {
		return mTag;
	}

	public void setTag(Object tag) {
		mTag = tag;
	}

	public Object getTag(int key) {
		return mKeyedTags == null ? null : mKeyedTags.get(key);
	}

	public void setTag(int key, Object tag) {
		if (mKeyedTags == null) {
			mKeyedTags = new SparseArray<Object>();
		}
		mKeyedTags.put(key, tag);
	}

	public GLViewGroup getGLParent() {
		return mParent;
	}

	GLContentView getGLContentView() {
		return mParent != null ? mParent.getGLContentView() : mContentView;
	}

	// ---- visibility and state

	public int getVisibility() {
		return mVisibility;
	}

	public void setVisibility(int visibility) {
		if (mVisibility != visibility) {
			boolean layoutChanges = mVisibility == GONE || visibility == GONE;
			mVisibility = visibility;
			if (layoutChanges) {
				requestLayout();
			}
			invalidate();
		}
	}

	public boolean isVisible() {
		return mVisibility == VISIBLE;
	}

	public void setVisible(boolean visible) {
		setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public boolean isShown() {
		GLView v = this;
		while (v != null) {
			if (v.mVisibility != VISIBLE) {
				return false;
			}
			if (v.mParent == null) {
				return v.mContentView != null;
			}
			v = v.mParent;
		}
		return false;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	public void setPressed(boolean pressed) {
		if (mPressed != pressed) {
			mPressed = pressed;
			invalidate();
		}
	}

	public void setClickable(boolean clickable) {
		mClickable = clickable;
	}

	public void setLongClickable(boolean longClickable) {
		mLongClickable = longClickable;
	}

	public boolean hasFocusable() {
		return mFocusable && isVisible();
	}

	public boolean isLongClickable() {
		return mLongClickable;
	}

	/**
	 * Here this is the same as isShown; Android's View reports whether its window has input focus.
	 */
	public boolean hasWindowFocus() {
		return isShown();
	}

	/**
	 * Fixed at 0 here; Android's View counts each time it was attached to a window.
	 */
	public int getWindowAttachCount() {
		return 0;
	}

	/**
	 * Always false with no feedback here; Android's View performs the feedback when it is enabled
	 * and returns true.
	 */
	public boolean performHapticFeedback(int feedbackConstant) {
		return false;
	}

	public void setFocusable(boolean focusable) {
		mFocusable = focusable;
	}

	/** A hint for the real renderer that other pixels cover this view; the stand-in draws all. */
	public void setHasPixelOverlayed(boolean overlayed) {
	}

	public boolean requestFocus() {
		mFocused = mFocusable && isVisible();
		return mFocused;
	}

	public void clearFocus() {
		mFocused = false;
	}

	public void setBackgroundResource(int resId) {
		setBackgroundDrawable(resId == 0 ? null : getResources().getDrawable(resId));
	}

	public void setBackgroundDrawable(Drawable background) {
		mBackground = background;
		invalidate();
	}

	public void setAnimating(boolean animating) {
		mAnimating = animating;
	}

	public boolean isAnimating() {
		return mAnimating;
	}

	// ---- measure and layout

	public ViewGroup.LayoutParams getLayoutParams() {
		return mLayoutParams;
	}

	public void setLayoutParams(ViewGroup.LayoutParams params) {
		mLayoutParams = params;
		requestLayout();
	}

	/**
	 * Runs onMeasure on every call; Android's View.measure skips unchanged specs and throws
	 * IllegalStateException when onMeasure sets no dimension.
	 */
	public final void measure(int widthMeasureSpec, int heightMeasureSpec) {
		onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The minimum is 0 here; Android's View takes its minimum size and background minimum as
		// the default size.
		setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
	}

	protected final void setMeasuredDimension(int width, int height) {
		mMeasuredWidth = width;
		mMeasuredHeight = height;
	}

	public final int getMeasuredWidth() {
		return mMeasuredWidth;
	}

	public final int getMeasuredHeight() {
		return mMeasuredHeight;
	}

	public void layout(int l, int t, int r, int b) {
		int oldW = mWidth, oldH = mHeight;
		boolean changed = l != mLeft || t != mTop || r - l != oldW || b - t != oldH;
		mLeft = l;
		mTop = t;
		mWidth = r - l;
		mHeight = b - t;
		if (oldW != mWidth || oldH != mHeight) {
			onSizeChanged(mWidth, mHeight, oldW, oldH);
		}
		mLayoutRequested = false;
		onLayout(changed, l, t, r, b);
		if (changed) {
			invalidate();
		}
	}

	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	public void requestLayout() {
		mLayoutRequested = true;
		if (mParent != null) {
			mParent.requestLayout();
		} else if (mContentView != null) {
			mContentView.requestLayout();
		}
	}

	public boolean isLayoutRequested() {
		return mLayoutRequested;
	}

	protected void onFinishInflate() {
	}

	public final int getLeft() {
		return mLeft;
	}

	public final int getTop() {
		return mTop;
	}

	public final int getRight() {
		return mLeft + mWidth;
	}

	public final int getBottom() {
		return mTop + mHeight;
	}

	public final int getWidth() {
		return mWidth;
	}

	public final int getHeight() {
		return mHeight;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		mPadding.set(left, top, right, bottom);
		requestLayout();
	}

	public int getPaddingLeft() {
		return mPadding.left;
	}

	public int getPaddingTop() {
		return mPadding.top;
	}

	public int getPaddingRight() {
		return mPadding.right;
	}

	public int getPaddingBottom() {
		return mPadding.bottom;
	}

	public void getHitRect(Rect outRect) {
		outRect.set(mLeft, mTop, mLeft + mWidth, mTop + mHeight);
	}

	public void getLocationInWindow(int[] location) {
		int x = 0, y = 0;
		for (GLView v = this; v != null; v = v.mParent) {
			x += v.mLeft;
			y += v.mTop;
			if (v.mParent != null) {
				x -= v.mParent.getScrollX();
				y -= v.mParent.getScrollY();
			}
		}
		location[0] = x;
		location[1] = y;
	}

	// ---- drawing

	public void invalidate() {
		GLContentView content = getGLContentView();
		if (content != null) {
			content.invalidate();
		}
	}

	public void postInvalidate() {
		post(new Runnable() {
			public void run() {
				invalidate();
			}
		});
	}

	public void cancelInvalidate() {
	}

	public void requestRedraw() {
		invalidate();
	}

	/**
	 * Gives the current uptime here; Android's View gives the time of the frame being drawn.
	 */
	public long getDrawingTime() {
		return SystemClock.uptimeMillis();
	}

	public void draw(GlCanvas canvas) {
		if (mBackground != null) {
			mBackground.setBounds(0, 0, mWidth, mHeight);
			canvas.drawDrawable(mBackground);
		}
		onDraw(canvas);
		dispatchDraw(canvas);
	}

	protected void onDraw(GlCanvas canvas) {
	}

	protected void dispatchDraw(GlCanvas canvas) {
	}

	/** Applies the running animation's transformation; false when the view has none. */
	boolean applyTransformation(GlCanvas canvas) {
		if (!mHasTransformation) {
			return false;
		}
		canvas.concatMatrix(mTransformation.getMatrix(), 0);
		canvas.multiplyAlpha((int) (mTransformation.getAlpha() * 255));
		return true;
	}

	public void cleanup() {
		clearAnimation();
	}

	public void recycle() {
	}

	// ---- animation

	public void startAnimation(Animation animation) {
		// Frames come from a handler tick every 16 ms whether or not the view is drawn; Android's
		// View advances its animation only while it draws.
		if (mAnimation != null && mAnimation != animation) {
			mAnimation.detach();
		}
		mAnimation = animation;
		sHandler.removeCallbacks(mAnimationTick);
		if (animation != null) {
			// the first frame comes from the looper, as a drawn frame would, so listeners set after this call still hear the start
			animation.reset();
			sHandler.post(mAnimationTick);
		}
	}

	public void setAnimation(Animation animation) {
		if (animation == null) {
			clearAnimation();
		} else {
			startAnimation(animation);
		}
	}

	public Animation getAnimation() {
		return mAnimation;
	}

	public void clearAnimation() {
		Animation a = mAnimation;
		mAnimation = null;
		mHasTransformation = false;
		sHandler.removeCallbacks(mAnimationTick);
		if (a != null) {
			a.detach();
			invalidate();
		}
	}

	void stepAnimation() {
		Animation a = mAnimation;
		if (a == null) {
			return;
		}
		if (!a.isInitialized()) {
			a.initialize(mWidth, mHeight, mParent != null ? mParent.mWidth : mWidth, mParent != null ? mParent.mHeight : mHeight);
		}
		mTransformation.reset();
		boolean more = a.getTransformation(SystemClock.uptimeMillis(), mTransformation);
		if (mAnimation == a) {
			mHasTransformation = more || a.getFillAfter();
			if (more) {
				sHandler.postDelayed(mAnimationTick, FRAME_DELAY);
			} else {
				mAnimation = null;
			}
		}
		invalidate();
	}

	// ---- posting

	public Handler getHandler() {
		return sHandler;
	}

	/**
	 * Posts to the main looper at once, even before the view is in a tree; Android's View.post
	 * holds the action back until the view is attached.
	 */
	public boolean post(Runnable action) {
		return sHandler.post(action);
	}

	public boolean postDelayed(Runnable action, long delayMillis) {
		return sHandler.postDelayed(action, delayMillis);
	}

	public boolean removeCallbacks(Runnable action) {
		sHandler.removeCallbacks(action);
		return true;
	}

	// ---- touch and clicks

	public void setOnClickListener(OnClickListener listener) {
		mOnClickListener = listener;
		mClickable = true;
	}

	public void setOnTouchListener(OnTouchListener listener) {
		mOnTouchListener = listener;
	}

	public boolean performClick() {
		if (mOnClickListener != null) {
			mOnClickListener.onClick(this);
			return true;
		}
		return false;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mEnabled && mOnTouchListener != null && mOnTouchListener.onTouch(this, event)) {
			return true;
		}
		return onTouchEvent(event);
	}

	/**
	 * No long press is ever detected here, so a long-clickable view only gets clicks; Android's
	 * View fires its long-click listener after the long-press timeout.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!mClickable && !mLongClickable) {
			return false;
		}
		if (!mEnabled) {
			return true;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX(), y = event.getY();
			if (x < 0 || y < 0 || x >= mWidth || y >= mHeight) {
				setPressed(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mPressed) {
				setPressed(false);
				performClick();
			}
			setPressed(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			break;
		}
		return true;
	}
}
