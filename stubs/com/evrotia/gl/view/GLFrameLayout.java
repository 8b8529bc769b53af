// Stand-in for the launcher's GL view framework: children stacked at their gravity (FrameLayout params).
package com.evrotia.gl.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class GLFrameLayout extends GLViewGroup {
	private final Rect mContainer = new Rect();
	private final Rect mChildRect = new Rect();

	public GLFrameLayout(Context context) {
		super(context);
	}

	public GLFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FrameLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof ViewGroup.MarginLayoutParams ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) p)
				: new FrameLayout.LayoutParams(p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof FrameLayout.LayoutParams;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureToLargestChild(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Padding is ignored, and a centred child is shifted by its left or top margin alone;
	 * Android's FrameLayout insets children by its padding and shifts centred ones by left minus
	 * right margin.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		mContainer.set(0, 0, right - left, bottom - top);
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
				int gravity = lp.gravity == -1 ? Gravity.TOP | Gravity.LEFT : lp.gravity;
				int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
				Gravity.apply(gravity, w, h, mContainer, mChildRect);
				int x = mChildRect.left + ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? -lp.rightMargin : lp.leftMargin);
				int y = mChildRect.top + ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? -lp.bottomMargin : lp.topMargin);
				child.layout(x, y, x + w, y + h);
			}
		}
	}
}
