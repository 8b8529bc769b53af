/*
 * Draws a row of spectrum bars from a byte array of levels, each bar a 3D drawable whose depth
 * grows with its level and whose alpha fades toward both edges. All work happens in dispatchDraw;
 * while levels is null only the superclass draws. The points buffer and bounds rect are fields, so
 * frames reuse them.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.graphics.GLDrawable;
import com.evrotia.gl.view.GLView;
import com.elrilia.nextlauncher.widget.music.R;

class VisualizerView extends GLView{
	
	private float[] points; 
	private Rect bounds = new Rect(); 
	private Paint paint = new Paint();

	private byte[] levels;
	private int barCount = 30;
	private int barWidth;
	private int barScale;
	private GLDrawable barDrawable;

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		this.barDrawable = GLDrawable.getDrawable(context.getResources(), R.drawable.full_spectrum);
		this.levels = null;
		paint.setStrokeWidth(8f);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(0, 128, 255));
	}
	
	
	@Override
	protected void dispatchDraw(GlCanvas canvas) {
		canvas.setDrawColor(Color.GREEN);
		super.dispatchDraw(canvas);
		if (levels != null){
			// Grows the point buffer only when it is too small, at four floats per level.
			if (points == null || points.length < levels.length * 4) {
				points = new float[levels.length * 4];
			}
			bounds.set(0, 0, getWidth(), getHeight());
			int left = bounds.width()/barCount;
			int top = bounds.height();
			int alpha = canvas.getAlpha();
			for (int i = 0; i < barCount;i++) {
				// Clamps in place, so the stored array is changed: a negative byte or anything
				// above 64 becomes 64. The loop reads levels[0..barCount-1], so levels must hold
				// at least barCount (30) entries.
				if (levels[i] < 0 || levels[i] > 64) {
					levels[i] = (byte) 64;
				}
				
				// Bars are laid side by side, shifted left by ten bar widths; with barWidth 4, bar
				// 0 starts at -40 and bar 15 at 20.
				int x = i*barWidth - barWidth*10;
				points[i * 4 ] = x;
				points[i * 4 + 1] = top;
				points[i * 4 + 2] = x + barWidth;
				points[i * 4 + 3] = top - barScale * levels[i];
				
				// Three corners of the bar at y = -getHeight(): left edge at depth
				// -barScale*level, left edge at depth 0, right edge at depth -barScale*level. With
				// barScale 2 and level 10 the depth is -20.
				final float vertex3d[] = 
					{
					  x , -getHeight() , -barScale * levels[i] , 
					  x , -getHeight() , 0 , 
					  x+barWidth , -getHeight() , -barScale * levels[i] 
					};
				        
				barDrawable.setBounds3D(vertex3d, 0, 3, 6, false, false);
				
				// Alpha drops by 10 for each step away from the middle bar: with 30 bars, bar 15
				// keeps full alpha, bar 0 loses 150 and bar 29 loses 140. The saved alpha is
				// restored after the loop.
				int newAlpha = alpha - Math.abs(barCount/2 - i)*10;
				canvas.setAlpha(newAlpha);
				barDrawable.draw(canvas);
				
			}
			canvas.setAlpha(alpha);
		}
	}
}
