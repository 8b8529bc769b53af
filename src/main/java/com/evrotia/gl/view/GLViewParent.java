package com.evrotia.gl.view;

import android.graphics.Rect;

/**
 * This interface defines the contract that view parents need to respect in
 * order to communicate correctly with their children.
 */
public interface GLViewParent {
	/**
	 * All or part of a child is dirty and needs to be redrawn.
	 * 
	 * @param child The child which is dirty
	 * @param r The area within the child that is invalid
	 */
	public void invalidateChild(GLView child, final Rect r);

	/**
	 * All or part of a child is dirty and needs to be redrawn.
	 * 
	 * @param location A two-element integer array containing the position of the child in its
	 *            parent.
	 * @param r The area within the child that is invalid.
	 * 
	 * @return The parent in which this child can be invalidated or null if invalidation is not
	 *             required.
	 */
	public GLViewParent invalidateChildInParent(final int[] location, final Rect r);

	/**
	 * Called when a child does not want this parent and its ancestors to
	 * intercept touch events.
	 * 
	 * @param disallowIntercept True if the child does not want the parent to
	 *            intercept touch events.
	 */
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept);

	/**
	 * Called when a child of this parent wants focus
	 * 
	 * @param child The child of this parent that wants focus. This view will
	 *            contain the focused view. It is not necessarily the view that
	 *            actually has focus.
	 * @param focused The view that is a descendant of child that actually has
	 *            focus
	 */
	public void requestChildFocus(GLView child, GLView focused);

	/**
	 * Whether a layout pass has been requested for this parent.
	 */
	public boolean isLayoutRequested();

	/**
	 * Requests a new layout pass.
	 */
	public void requestLayout();

	/**
	 * child is a direct child of this parent, as in requestChildFocus.
	 */
	public void clearChildFocus(GLView child);

	public void recomputeViewAttributes(GLView child);

	/**
	 * 返回该父容器的能与GLView交互的接口，负责每次包裹的实际容器的分离
	 */
	public GLViewParent getParentInterface();

	public void childDrawableStateChanged(GLView child);

	/**
	 * child is a direct child of this parent.
	 */
	public boolean onStartNestedScroll(GLView child);
}
