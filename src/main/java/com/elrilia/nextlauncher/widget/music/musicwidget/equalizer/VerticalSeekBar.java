/*
 * Draws and drives a SeekBar turned 90 degrees. Measuring and sizing swap width and height,
 * drawing rotates the canvas, and touches map the finger's y position to progress. The bar listens
 * to itself and relays each event to one OnEqualizerSeekBarListener.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A seek bar standing upright: the bottom is 0 and the top is the maximum. Reports to an
 * OnEqualizerSeekBarListener.
 */
public class VerticalSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	private OnEqualizerSeekBarListener listener;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(OnEqualizerSeekBarListener listener) {
		this.listener = listener;
		super.setOnSeekBarChangeListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// It measures with the specs swapped and then swaps the result, which gives a tall, thin
		// view.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.rotate(-90);
		// After the -90 degree turn, the drawing would fall above the view; shifting by the height
		// brings it back into bounds.
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// There is no break here: DOWN falls through so the press itself also sets progress.
			onStartTrackingTouch(this);
		case MotionEvent.ACTION_MOVE:
			int height = Math.max(1, getHeight());
			// The top edge gives max and the bottom gives 0. With max 100, height 200 and y 50,
			// the result is 100 - 25 = 75. The height is clamped to 1 so the division never
			// divides by zero.
			setProgress(getMax() - (int) (getMax() * event.getY() / height));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			onStopTrackingTouch(this);
			break;
		}
		return true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (listener != null)
			listener.onProgressChanged(this, progress, fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (listener != null)
			listener.onStartTrackingTouch(this);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (listener != null)
			listener.onStopTrackingTouch(this);
	}
}
