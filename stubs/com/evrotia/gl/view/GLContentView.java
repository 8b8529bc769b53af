// Stand-in for the launcher's GL view framework: an android View that hosts the root GLView, gives it its size and touches, and draws it into a GlCanvas.
package com.evrotia.gl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.render.RenderLayer;

public class GLContentView extends View {
	private final GlCanvas mCanvas = new GlCanvas(64);
	private GLView mRoot;
	private ViewGroup mOverlayedView;
	private boolean mLayoutPosted;

	public GLContentView(Context context, boolean translucent) {
		super(context);
		setFocusable(true);
	}

	/** Runs the action on the main looper after the delay (the grid's tap and long-press timers). */
	public static void schedule(Runnable action, long delayMillis) {
		GLView.sHandler.postDelayed(action, delayMillis);
	}

	public static void unschedule(Runnable action) {
		GLView.sHandler.removeCallbacks(action);
	}

	public void setContentGlView(GLView root) {
		if (mRoot != null) {
			mRoot.mContentView = null;
		}
		mRoot = root;
		if (root != null) {
			root.mContentView = this;
			layoutRoot();
		}
		invalidate();
	}

	public void setOverlayedView(ViewGroup view) {
		mOverlayedView = view;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		layoutRoot();
	}

	@Override
	public void requestLayout() {
		// Load tasks ask from worker threads: only the main thread asks the android view; the GL tree is laid out by the posted pass.
		if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
			super.requestLayout();
		}
		if (mRoot != null && getWidth() > 0 && !mLayoutPosted) {
			mLayoutPosted = true;
			post(new Runnable() {
				public void run() {
					mLayoutPosted = false;
					if (mRoot != null && mRoot.isLayoutRequested()) {
						layoutRoot();
					}
				}
			});
		}
	}

	/** Measures the root GLView exactly to this view's size and lays it out at the origin. */
	void layoutRoot() {
		int w = getWidth(), h = getHeight();
		if (mRoot == null || w <= 0 || h <= 0) {
			return;
		}
		mRoot.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		mRoot.layout(0, 0, w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawFrame();
	}

	/** Draws the GL tree into the GlCanvas: the commands are recorded, no renderer runs them. */
	public void drawFrame() {
		if (mRoot == null) {
			return;
		}
		if (mRoot.isLayoutRequested()) {
			layoutRoot();
		}
		mCanvas.setViewSize(getWidth(), getHeight());
		mCanvas.setSurfaceSize(getWidth(), getHeight());
		mCanvas.setCameraOffset(0, 0);
		RenderLayer layer = new RenderLayer();
		mCanvas.pushLayer(layer);
		if (mRoot.getVisibility() == GLView.VISIBLE || mRoot.getAnimation() != null) {
			int alpha = mCanvas.getAlpha();
			mCanvas.save();
			mCanvas.translate(mRoot.getLeft(), mRoot.getTop());
			mRoot.applyTransformation(mCanvas);
			mRoot.draw(mCanvas);
			mCanvas.restore();
			mCanvas.setAlpha(alpha);
		}
		mCanvas.popLayer(null);
		layer.release();
	}

	/** No frame loop runs here: frames are drawn on onDraw. */
	boolean frameLoopRunning;

	/** Draws a frame now; here it always can. */
	boolean tryRender() {
		drawFrame();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRoot == null || mRoot.getVisibility() != GLView.VISIBLE) {
			return false;
		}
		event.offsetLocation(-mRoot.getLeft(), -mRoot.getTop());
		boolean handled = mRoot.dispatchTouchEvent(event);
		event.offsetLocation(mRoot.getLeft(), mRoot.getTop());
		return handled;
	}
}
