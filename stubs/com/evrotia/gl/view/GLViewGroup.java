// Stand-in for the launcher's GL view framework: a GLView holding children, with touch dispatch.
package com.evrotia.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evrotia.gl.render.GlCanvas;

import java.util.ArrayList;

public class GLViewGroup extends GLView {
	private final ArrayList<GLView> mChildren = new ArrayList<GLView>();
	private GLView mTouchTarget;
	private boolean mDisallowIntercept;
	protected int mOffsetX;
	protected int mOffsetY;

	public GLViewGroup(Context context) {
		super(context);
	}

	public GLViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// ---- children

	public int getChildCount() {
		return mChildren.size();
	}

	public GLView getChildAt(int index) {
		return index < 0 || index >= mChildren.size() ? null : mChildren.get(index);
	}

	public int indexOfChild(GLView child) {
		return mChildren.indexOf(child);
	}

	public void addView(GLView child) {
		addView(child, -1);
	}

	public void addView(GLView child, int index) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		addView(child, index, params != null ? params : generateDefaultLayoutParams());
	}

	public void addView(GLView child, int width, int height) {
		addView(child, -1, generateLayoutParams(new ViewGroup.LayoutParams(width, height)));
	}

	public void addView(GLView child, ViewGroup.LayoutParams params) {
		addView(child, -1, params);
	}

	public void addView(GLView child, int index, ViewGroup.LayoutParams params) {
		addViewInLayout(child, index, params, false);
		requestLayout();
		invalidate();
	}

	protected boolean addViewInLayout(GLView child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		if (child.mParent != null) {
			throw new IllegalStateException("The specified child already has a parent.");
		}
		if (!checkLayoutParams(params)) {
			params = generateLayoutParams(params);
		}
		child.setLayoutParams(params);
		child.mParent = this;
		mChildren.add(index < 0 || index > mChildren.size() ? mChildren.size() : index, child);
		return true;
	}

	public void removeView(GLView child) {
		removeViewInLayout(child);
		requestLayout();
		invalidate();
	}

	public void removeViewAt(int index) {
		removeView(mChildren.get(index));
	}

	public void removeViewInLayout(GLView child) {
		if (mChildren.remove(child)) {
			child.mParent = null;
			if (mTouchTarget == child) {
				mTouchTarget = null;
			}
		}
	}

	public void removeDetachedView(GLView child, boolean animate) {
		removeViewInLayout(child);
	}

	protected void detachAllViewsFromParent() {
		for (GLView child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
		mTouchTarget = null;
	}

	public void setHasPixelOverlayed(boolean overlayed) {
	}

	public void removeAllViews() {
		for (GLView child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
		mTouchTarget = null;
		requestLayout();
		invalidate();
	}

	@Override
	public GLView findViewById(int id) {
		if (id == getId()) {
			return this;
		}
		for (int i = 0; i < mChildren.size(); i++) {
			GLView v = mChildren.get(i).findViewById(id);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	// ---- layout params and measuring

	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ViewGroup.LayoutParams(getContext(), attrs);
	}

	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p;
	}

	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p != null;
	}

	public static int getChildMeasureSpec(int spec, int padding, int childDimension) {
		return ViewGroup.getChildMeasureSpec(spec, padding, childDimension);
	}

	protected void measureChild(GLView child, int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		int hMargins = 0, vMargins = 0;
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
			hMargins = mlp.leftMargin + mlp.rightMargin;
			vMargins = mlp.topMargin + mlp.bottomMargin;
		}
		child.measure(getChildMeasureSpec(widthMeasureSpec, hMargins, lp.width),
				getChildMeasureSpec(heightMeasureSpec, vMargins, lp.height));
	}

	protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
		for (int i = 0; i < mChildren.size(); i++) {
			GLView child = mChildren.get(i);
			if (child.getVisibility() != GONE) {
				measureChild(child, widthMeasureSpec, heightMeasureSpec);
			}
		}
	}

	/** Measures the children and takes the size of the largest one with its margins. */
	protected void measureToLargestChild(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int maxW = 0, maxH = 0;
		for (int i = 0; i < mChildren.size(); i++) {
			GLView child = mChildren.get(i);
			if (child.getVisibility() != GONE) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
				maxW = Math.max(maxW, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
				maxH = Math.max(maxH, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
		}
		setMeasuredDimension(View.resolveSize(maxW, widthMeasureSpec), View.resolveSize(maxH, heightMeasureSpec));
	}

	// ---- scrolling

	public int getScrollX() {
		return mOffsetX;
	}

	public int getScrollY() {
		return mOffsetY;
	}

	public void scrollTo(int x, int y) {
		if (x != mOffsetX || y != mOffsetY) {
			mOffsetX = x;
			mOffsetY = y;
			onScrollChanged(x, y);
			invalidate();
		}
	}

	public void scrollBy(int x, int y) {
		scrollTo(mOffsetX + x, mOffsetY + y);
	}

	public void onScrollChanged(int x, int y) {
	}

	public int getTouchSlop() {
		return ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	// ---- drawing

	@Override
	protected void dispatchDraw(GlCanvas canvas) {
		final long time = getDrawingTime();
		for (int i = 0; i < mChildren.size(); i++) {
			GLView child = mChildren.get(i);
			if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
				drawChild(canvas, child, time);
			}
		}
	}

	protected boolean drawChild(GlCanvas canvas, GLView child, long drawingTime) {
		int alpha = canvas.getAlpha();
		canvas.save();
		canvas.translate(child.getLeft() - mOffsetX, child.getTop() - mOffsetY);
		child.applyTransformation(canvas);
		child.draw(canvas);
		canvas.restore();
		canvas.setAlpha(alpha);
		return false;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).cleanup();
		}
	}

	// ---- touch

	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		mDisallowIntercept = disallowIntercept;
		if (getGLParent() != null) {
			getGLParent().requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			mTouchTarget = null;
			mDisallowIntercept = false;
		}
		if ((action == MotionEvent.ACTION_DOWN || mTouchTarget != null) && !mDisallowIntercept
				&& onInterceptTouchEvent(event)) {
			if (mTouchTarget != null) {
				MotionEvent cancel = MotionEvent.obtain(event);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				dispatchToChild(mTouchTarget, cancel);
				cancel.recycle();
				mTouchTarget = null;
			}
			return super.dispatchTouchEvent(event);
		}
		if (action == MotionEvent.ACTION_DOWN) {
			final float x = event.getX() + mOffsetX, y = event.getY() + mOffsetY;
			for (int i = mChildren.size() - 1; i >= 0; i--) {
				GLView child = mChildren.get(i);
				if ((child.getVisibility() == VISIBLE || child.getAnimation() != null)
						&& x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()
						&& dispatchToChild(child, event)) {
					mTouchTarget = child;
					return true;
				}
			}
		} else if (mTouchTarget != null) {
			GLView target = mTouchTarget;
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				mTouchTarget = null;
			}
			return dispatchToChild(target, event);
		}
		return super.dispatchTouchEvent(event);
	}

	private boolean dispatchToChild(GLView child, MotionEvent event) {
		final float dx = mOffsetX - child.getLeft(), dy = mOffsetY - child.getTop();
		event.offsetLocation(dx, dy);
		boolean handled = child.dispatchTouchEvent(event);
		event.offsetLocation(-dx, -dy);
		return handled;
	}
}
