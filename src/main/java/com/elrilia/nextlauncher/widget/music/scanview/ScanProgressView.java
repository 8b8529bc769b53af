/*
 * Draws a ProgressBar with its percentage in white text centred on top. setProgress rebuilds the
 * text before the bar redraws, and onDraw measures that text to centre it.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ScanProgressView extends ProgressBar {
	private Context context;
	// 进度文字
	private String percentText;
	// 进度文字画笔
	private Paint textPaint;
	// 屏幕密度
	public static float density = 1;

	public ScanProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	public ScanProgressView(Context context) {
		super(context);
		this.context = context;
		initPaint();
	}

	public ScanProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initPaint();
	}

	@Override
	public void setProgress(int progress) {
		updatePercentText(progress);
		super.setProgress(progress);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		// Text bounds are measured relative to the baseline, so subtracting their centre from the
		// view's centre puts the middle of the text at the middle of the view.
		textPaint.getTextBounds(percentText, 0, percentText.length(), rect);
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(percentText, x, y, textPaint);
	}
	
	private void initPaint() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		int textSize = dpToPx(20);
		textPaint.setTextSize(textSize);
	}
	
	private void updatePercentText(int progress) {
		// The value is truncated and then capped at 100. For example, progress 3 of max 8 gives
		// 37.5, which is shown as 37%.
		int percent = (int) (((float) progress / getMax()) * 100);
		percent =  percent <= 100 ?  percent : 100;
		StringBuilder sb = new StringBuilder();
		sb.append(percent);
		sb.append("%");
		percentText = sb.toString();
	}
	
	public int dpToPx(float dp) {
		density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 20 dp at density 1.5 gives 30.5, which becomes
		// 30 px.
		return (int) (dp * density + 0.5f);
	}

}
