// Stand-in for the launcher's GL view framework: children placed by parent and sibling rules.
package com.evrotia.gl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class GLRelativeLayout extends GLViewGroup {

	public static class LayoutParams extends RelativeLayout.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	public GLRelativeLayout(Context context) {
		super(context);
	}

	public GLRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof RelativeLayout.LayoutParams;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureToLargestChild(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Only the right-of, left-of, below, above, parent-right, parent-bottom and centring rules
	 * act. An anchor's position is read as it was last laid out, so the anchor must come earlier
	 * in child order. Android's RelativeLayout handles every rule and orders children by their
	 * dependencies.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		final int width = right - left, height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			GLView child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
			int[] rules = lp.getRules();
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			int x = lp.leftMargin, y = lp.topMargin;
			GLView anchor;
			if ((anchor = sibling(rules[RelativeLayout.RIGHT_OF])) != null) {
				x = anchor.getRight() + lp.leftMargin;
			} else if ((anchor = sibling(rules[RelativeLayout.LEFT_OF])) != null) {
				x = anchor.getLeft() - lp.rightMargin - w;
			} else if (rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
				x = width - lp.rightMargin - w;
			} else if (rules[RelativeLayout.CENTER_IN_PARENT] != 0 || rules[RelativeLayout.CENTER_HORIZONTAL] != 0) {
				x = (width - w) / 2;
			}
			if ((anchor = sibling(rules[RelativeLayout.BELOW])) != null) {
				y = anchor.getBottom() + lp.topMargin;
			} else if ((anchor = sibling(rules[RelativeLayout.ABOVE])) != null) {
				y = anchor.getTop() - lp.bottomMargin - h;
			} else if (rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
				y = height - lp.bottomMargin - h;
			} else if (rules[RelativeLayout.CENTER_IN_PARENT] != 0 || rules[RelativeLayout.CENTER_VERTICAL] != 0) {
				y = (height - h) / 2;
			}
			child.layout(x, y, x + w, y + h);
		}
	}

	private GLView sibling(int id) {
		for (int i = 0; id != 0 && i < getChildCount(); i++) {
			if (getChildAt(i).getId() == id) {
				return getChildAt(i);
			}
		}
		return null;
	}
}
