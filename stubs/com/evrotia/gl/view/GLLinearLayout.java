// Stand-in for the launcher's GL view framework: children in a row or column (LinearLayout params).
package com.evrotia.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class GLLinearLayout extends GLViewGroup {
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	public static final int VERTICAL = LinearLayout.VERTICAL;
	private int mOrientation = HORIZONTAL;

	public GLLinearLayout(Context context) {
		super(context);
	}

	public GLLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			mOrientation = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", HORIZONTAL);
		}
	}

	public void setOrientation(int orientation) {
		mOrientation = orientation;
		requestLayout();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LinearLayout.LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof ViewGroup.MarginLayoutParams ? new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) p)
				: new LinearLayout.LayoutParams(p);
	}

	/**
	 * Default params are always WRAP_CONTENT both ways; Android's LinearLayout gives them
	 * MATCH_PARENT width when it is vertical.
	 */
	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LinearLayout.LayoutParams;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final boolean vertical = mOrientation == VERTICAL;
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		int total = 0, cross = 0;
		float weights = 0;
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
				weights += lp.weight;
				total += vertical ? child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin
						: child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				cross = Math.max(cross, vertical ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
						: child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
			}
		}
		int width = View.resolveSize(vertical ? cross : total, widthMeasureSpec);
		int height = View.resolveSize(vertical ? total : cross, heightMeasureSpec);
		int free = (vertical ? height : width) - total;
		if (weights > 0 && free != 0) {
			for (int i = 0; i < getChildCount(); i++) {
				GLView child = getChildAt(i);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
				if (child.getVisibility() != GONE && lp.weight > 0) {
					int size = Math.max(0, (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + (int) (free * lp.weight / weights));
					int exact = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
					if (vertical) {
						child.measure(getChildMeasureSpec(widthMeasureSpec, lp.leftMargin + lp.rightMargin, lp.width), exact);
					} else {
						child.measure(exact, getChildMeasureSpec(heightMeasureSpec, lp.topMargin + lp.bottomMargin, lp.height));
					}
				}
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Children start at the top-left corner with no padding, gravity or layout_gravity applied;
	 * Android's LinearLayout offsets by padding and applies both gravities.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int pos = 0;
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
				int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
				if (mOrientation == VERTICAL) {
					pos += lp.topMargin;
					child.layout(lp.leftMargin, pos, lp.leftMargin + w, pos + h);
					pos += h + lp.bottomMargin;
				} else {
					pos += lp.leftMargin;
					child.layout(pos, lp.topMargin, pos + w, lp.topMargin + h);
					pos += w + lp.rightMargin;
				}
			}
		}
	}
}
