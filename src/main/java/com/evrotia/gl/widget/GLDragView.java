/*
 * A full-window layer that draws one grabbed view under a transform matrix while a finger drags
 * it, and routes the drag to a list of DragHandlers. Each move asks the active handler to keep its
 * place, hand off or restart the search; if no handler claims hover, the matrix follows the finger
 * delta. On up or cancel the handler releases and a release handler may accept the drop; otherwise
 * endDrag restores the grabbed view, hides this layer and notifies every handler. An optional
 * Animation moves the view from startMatrix, with finger offsets added on top.
 */
package com.evrotia.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.AnimationListener;
import com.evrotia.gl.animation.GLMatrix;
import com.evrotia.gl.graphics.RenderCanvas;
import com.evrotia.gl.input.TouchPoint;
import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 一个用于拖拽的ViewGroup
 */
public class GLDragView extends GLViewGroup implements AnimationListener {

	static final long LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();

	/**
	 * The check fires after the system long-press timeout plus delay, e.g. 600 ms for a 500 ms
	 * timeout and a delay of 100, measured from the current finger position.
	 */
	void startLongPress(long delay) {
		longPressPending = true;
		longPressChecker.reset();
		longPressChecker.setDownPosition(curX, curY);
		postDelayed(longPressChecker, LONG_PRESS_TIMEOUT + delay);
	}

	private void cancelLongPress() {
		removeCallbacks(longPressChecker);
		longPressPending = false;
	}

	private TouchPoint curPoint = new TouchPoint();
	private TouchPoint prevPoint = new TouchPoint();
	private TouchPoint downPoint = new TouchPoint();

	private float downX, downY;
	private float lastX, lastY;
	private float curX, curY;
	private GLMatrix matrix = new GLMatrix();
	private float offsetX, offsetY;
	private float anchorX, anchorY;
	private float grabOffsetX, grabOffsetY;

	private LongPressChecker longPressChecker = new LongPressChecker(this);

	boolean longPressPending;
	private ArrayList handlers = new ArrayList(12);
	private HashSet handlerSet = new HashSet(12);
	private GLView grabView;
	private DragHandler dragHandler;
	private Object dragData;
	private Animation animation;
	private GLMatrix startMatrix = new GLMatrix();
	private GLMatrix endMatrix = new GLMatrix();
	private AnimationListener animationListener;
	private DragHandler releaseHandler;
	private boolean offsetEnabled = true;

	public final static GLMatrix IDENTITY_MATRIX = new GLMatrix();

	public GLDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLDragView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void cleanup() {
		handlers.clear();
		handlerSet.clear();
	}

	/**
	 * 只用于内部绘制拖拽的View
	 */
	@Override
	protected void dispatchDraw(RenderCanvas canvas) {
		// Only the grabbed view is drawn here; no other child of this group is drawn by this
		// method.
		if (grabView != null) {
			boolean anim = false;
			Animation a = animation;
			if (a != null) {
				long m = getDrawingTime();

				// 动画未初始化时，用拖拽View和自身的尺寸来初始化
				if (!a.isInitialized()) {
					a.initialize(grabView.getWidth(), grabView.getHeight(),
							getWidth(), getHeight());
				}
				// endMatrix receives this frame's animation transform, which is composed after
				// startMatrix; the finger offsets are then added to the x and y translation
				// entries, with y applied with the opposite sign.
				anim = a.getTransformation(m, endMatrix);

				matrix.set(startMatrix);
				matrix.concat(endMatrix);
				float[] data = matrix.getMatrix();
				data[12] += offsetX;
				data[13] -= offsetY;
			}

			int alpha = canvas.getAlpha();
			int count = canvas.getSaveCount();
			canvas.save();

			// 拖拽Handler可以自己绘制拖拽的View
			if (dragHandler == null || !dragHandler.onDrawDragView(this, canvas, grabView, matrix)) {
				canvas.concat(matrix.getMatrix(), 0);

				float scale = matrix.getAlpha();
				if (scale != 1.0f) {
					canvas.setAlpha((int) (scale * alpha));
				}

				canvas.translate((float) -grabView.getLeft(), (float) -grabView.getTop());
				drawChild(canvas, grabView, getDrawingTime());
			}

			// Alpha is reset explicitly next to the save count, so the matrix alpha or a handler's
			// own drawing does not carry into later drawing.
			canvas.restoreToCount(count);
			canvas.setAlpha(alpha);

			// While the animation reports more frames, redraws continue; once it ends the field is
			// cleared, so later moves shift matrix directly.
			if (anim) {
				invalidate();
			} else {
				animation = null;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// With no grabbed view the event is not consumed; after finishDrag the remaining events
		// are swallowed.
		if (grabView == null) {
			return false;
		}
		if (finished) {
			return true;
		}

		// Swapping the two objects keeps the previous sample in prevPoint without allocating a new
		// one.
		TouchPoint temp = curPoint;
		curPoint = prevPoint;
		prevPoint = temp;

		lastX = curX;
		lastY = curY;

		float x = event.getX();
		float y = event.getY();

		boolean result = obtainTouchPoint(curPoint, true);
		if (result) {
			curPoint.update();

			// curY equal to Float.MIN_VALUE means no touch has been recorded for this drag yet, so
			// this event becomes the down position.
			if (curY == Float.MIN_VALUE) {
				downX = x;
				downY = y;
				downPoint.set(curPoint);
				lastX = x;
				lastY = y;
				prevPoint.set(curPoint);
				if (grabView != null && offsetEnabled) {
					int[] loc = TEMP_LOCATION;
					grabView.getLocationInWindow(loc);
					// Finger distance from the grabbed view's centre in window coordinates, e.g. a
					// touch at x 130 on a view with left 100 and width 40 gives 10.
					grabOffsetX = downX - (loc[0] + grabView.getWidth() / 2);
					grabOffsetY = downY - (loc[1] + grabView.getHeight() / 2);
				}

				longPressChecker.setDownPosition(x, y);
			}

			curX = x;
			curY = y;

			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					finishDrag();
					break;
				case MotionEvent.ACTION_MOVE:
					onDragMove();
					break;
			}
		}
		return result;
	}

	private void onDragMove() {
		DragHandler oldHandler;
		DragHandler newHandler;

		longPressChecker.checkMove(curX, curY);

		// onMove的返回值：0 重新查找（跳过当前Handler），2 从头查找
		int rc = 0;
		oldHandler = dragHandler;
		if (oldHandler == null) {
			rc = 2;
		} else {
			rc = oldHandler.onMove(this, curX, curY, curPoint);
		}

		// Any other result, such as 1, keeps the current handler.
		if (rc == 0) {
			newHandler = findHandler(oldHandler);
			dragHandler = newHandler;
		} else if (rc == 2) {
			newHandler = findHandler(null);
			dragHandler = newHandler;
		} else {
			newHandler = oldHandler;
		}

		// onExit and onEnter fire only when the selection actually changes.
		if (oldHandler != newHandler) {
			if (oldHandler != null) {
				oldHandler.onExit(this);
			}
			if (newHandler != null) {
				newHandler.onEnter(this);
			}
		}

		// A handler returning true from onHover takes over positioning; otherwise the view follows
		// the finger.
		if (dragHandler == null || !dragHandler.onHover(this, curX, curY, curPoint)) {
			GLContentView root = getContentView();
			if (animation == null) {
				float zoom;
				float[] data = matrix.getMatrix();
				// The finger delta is divided by the depth scale at the matrix's z translation, so
				// a scale of 0.5 doubles the movement.
				zoom = 1 / root.getDepthScale(data[14]);
				data[12] += zoom * (curX - lastX);
				data[13] -= zoom * (curY - lastY);
			} else {
				float zoom;
				float[] data = startMatrix.getMatrix();
				zoom = 1 / root.getDepthScale(data[14]);
				// During an animation the first move sets the anchor; later offsets are measured
				// from it and added in dispatchDraw.
				if (anchorY == Float.MIN_VALUE) {
					anchorX = curX;
					anchorY = curY;
				}

				offsetX = zoom * (curX - anchorX);
				offsetY = zoom * (curY - anchorY);
			}
			invalidate();
		}
	}

	boolean finished;

	private void finishDrag() {
		finished = true;
		cancelLongPress();
		if (dragHandler != null) {
			dragHandler.onExit(this);
		}

		// When a release handler exists, its onDrop answer replaces the result of onRelease; only
		// an unclaimed drop ends the drag here.
		boolean dropped = dragHandler != null
				&& dragHandler.onRelease(this, curX, curY, curPoint, releaseHandler);
		dropped = releaseHandler != null
				? releaseHandler.onDrop(this, curX, curY, curPoint, dragHandler, dropped) : dropped;
		if (!dropped && grabView != null) {
			endDrag();
		}
	}

	// 从后往前查找可见的Handler：onMove返回1时立即选中，返回2时作为候选
	private DragHandler findHandler(DragHandler currentHandler) {
		// With handlers A, B, C where C and A return 2 and B returns 0, the backward scan keeps
		// overwriting the candidate and ends with A; a 1 from any handler stops at that one.
		DragHandler newHandler = null;
		ArrayList handlers = this.handlers;
		int rc;
		int k = handlers.size() - 1;
		for (int i = k; i >= 0; i--) {
			DragHandler dragHandler = (DragHandler) handlers.get(i);
			// The handler being left and any handler that is not visible are skipped.
			if (dragHandler == currentHandler || dragHandler.getVisibility() != View.VISIBLE) {
				continue;
			}

			rc = dragHandler.onMove(this, curX, curY, curPoint);
			if (rc == 1) {
				newHandler = dragHandler;
				break;
			} else if (rc == 2) {
				newHandler = dragHandler;
			}
		}

		return newHandler;
	}

	public void endDrag() {
		if (grabView != null) {
			// 0: 可见
			grabView.setVisibility(View.VISIBLE);
		}
		// 8: 隐藏
		setVisibility(View.GONE);
		int k = handlers.size();
		for (int i = 0; i < k; i++) {
			((DragHandler) handlers.get(i)).onDragEnd(this);
		}
		finished = true;
		dragHandler = null;
		releaseHandler = null;
		grabView = null;
		dragData = null;

		animation = null;
		animationListener = null;

		cancelLongPress();
	}

	@Override
	public void onAnimationStart(Animation a) {
		if (animationListener != null) {
			animationListener.onAnimationStart(a);
		}
	}

	@Override
	public void onAnimationEnd(Animation a) {
		if (animationListener != null) {
			animationListener.onAnimationEnd(a);
		}

		// The DelayedDragTask is posted, so it runs only after this callback and the listener call
		// have returned.
		post(new DelayedDragTask(this));
	}

	@Override
	public void onAnimationRepeat(Animation a) {
		if (animationListener != null) {
			animationListener.onAnimationRepeat(a);
		}
	}

	final long getHoldDuration() {
		if (dragHandler != null) {
			return dragHandler.getHoldDuration(GLDragView.this, curX, curY, curPoint);
		} else {
			// Without an active handler there is no hold time.
			return 0;
		}
	}

	private final static int[] TEMP_LOCATION = new int[2];

	private final static float[] TEMP_FLOAT4 = new float[4];

	boolean isWithinTapSlop(float x, float y) {
		// With no recorded touch any point counts as within slop; otherwise each axis is checked
		// separately against the touch slop.
		if (curY == Float.MIN_VALUE) {
			return true;
		}

		float slop = getTouchSlop();
		return Math.abs(curX - x) <= slop && Math.abs(curY - y) <= slop;
	}

}
