/*
 * A GL-drawn seek bar for the music widget. Progress and max are set from outside, and each draw
 * turns them into a fraction that sets how far the nine-patch thumb stretches across the width.
 * Lifting a finger turns the touch x into a clamped fraction, updates progress and reports it to
 * the SeekListener. Nothing is drawn while thumb is null.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.graphics.NinePatchGLDrawable;
import com.evrotia.gl.view.GLView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view.FullWidgetView;

public class FullSeekBar extends GLView {

	private int max = 100;
	private int progress;
	private SeekListener seekListener;
	/**
	 * Progress divided by max, recomputed on every draw, so setProgress and setMax show on the
	 * next frame; max must be nonzero.
	 */
	private float fraction;
	private boolean locked;

	private static Rect tempRect = new Rect();
	NinePatchGLDrawable thumb;

	public FullSeekBar(Context context, AttributeSet att) {
		super(context, att);
		init();
	}

	public FullSeekBar(Context context) {
		super(context);
		init();
	}

	@Override
	public void cleanup() {
		if (thumb != null) {
			thumb.clear();
			thumb = null;
		}
		seekListener = null;
		super.cleanup();
	}

	private void init() {
		if (tempRect == null) {
			tempRect = new Rect();
		}

	}

	@Override
	protected void dispatchDraw(GlCanvas canvas) {
		updateRatio();
		drawThumb(canvas);
	}

	private void updateRatio() {
		fraction = (float) progress / max;

	}

	private void drawThumb(GlCanvas canvas) {
		if (thumb == null) {
			return;
		}
		canvas.save();
		// For example, progress 30 with max 100 and width 200 gives fraction 0.3 and a right edge
		// of 60, before the 6 dp overhang is added.
		int progressXRight = (int) (fraction * mWidth);

		Rect Bounds = new Rect();
		tempRect.set(Bounds);
		tempRect.right = (int) (progressXRight + 6.0f * FullWidgetView.sDensity);
		tempRect.left = (int) (-6.0f * FullWidgetView.sDensity);

		tempRect.bottom = (int) (10.0f + mHeight
				* FullWidgetView.sDensity);
		tempRect.top = (int) (-1.5f * FullWidgetView.sDensity);

		thumb.setBounds(tempRect);
		tempRect = Bounds;
		thumb.draw(canvas);

		canvas.restore();
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void loadDrawable(int resId) {
		DrawableLoadTask loadTask = new DrawableLoadTask(this, getResources());
		loadTask.execute(resId);
	}

	@Override
	protected void onLayout(boolean change, int left, int top, int right,
			int bottom) {
		super.onLayout(change, left, top, right, bottom);
	}

	/**
	 * 手指抬起时，按触摸的x位置设置进度
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// Only ACTION_UP seeks; down and move events just pass to the superclass, so dragging
			// shows no live progress.
			setFraction(event.getX() / (mWidth));
			break;
		}
		return super.onTouchEvent(event);
	}

	// 把比例限制在[0, 1]内，同时设置progress并通知监听者
	private void setFraction(float fraction) {
		// Ignored while locked or when the raw value equals the current fraction; this comparison
		// happens before clamping.
		if (!locked && this.fraction != fraction) {
			this.fraction = fraction;
			if (this.fraction < 0f) {
				this.fraction = 0f;
			} else if (this.fraction > 1.0f) {
				this.fraction = 1.0f;
			}
			// Truncates: with max 100, a touch at x 151 on a 200-wide bar gives 0.755 and progress
			// 75.
			setProgress((int) (max * this.fraction));
			if (this.seekListener != null) {
				this.seekListener.onSeek(this.fraction, this);
			}
		}
	}

	public void setSeekListener(SeekListener l) {
		this.seekListener = l;
	}
}
