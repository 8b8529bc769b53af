/*
 * Android ViewGroup that stands in as the parent of views hosted by a GLViewWrapper. It redirects
 * layout requests and every invalidate variant to the wrapper. Its own measure, layout and
 * dispatchDraw do nothing, so no child is measured, placed or drawn through normal Android passes
 * here.
 */
package com.evrotia.gl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

class GLViewWrapperGroup extends ViewGroup {
	final GLViewWrapper wrapper;

	public GLViewWrapperGroup(GLViewWrapper glWrapper, Context context) {
		super(context);
		this.wrapper = glWrapper;
	}

	@Override
	public void requestLayout() {
		wrapper.requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
		wrapper.invalidate(dirty);
		// Returning null ends the invalidate walk up the Android parent chain after the dirty rect
		// has gone to the wrapper.
		return null;
	}

	@Override
	public boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public void dispatchDraw(Canvas canvas) {

	}

	@Override
	public void invalidate() {
		wrapper.invalidate();
	}

	@Override
	public void invalidate(int l, int t, int r, int b) {
		wrapper.invalidate(l, t, r, b);
	}

	@Override
	public void invalidate(Rect rect) {
		wrapper.invalidate(rect);
	}

}
