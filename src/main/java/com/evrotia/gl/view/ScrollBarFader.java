/*
 * Holds scroll-bar fade state for a GLView and runs as a Runnable to start a fade. The constructor
 * copies the scaled fading-edge length and scroll-bar size from the given configuration, and the
 * default delay and fade duration from ViewConfiguration. It also builds a paint with a vertical
 * clamped gradient over a unit height that erases destination pixels through DST_OUT. When run at
 * or after fadeStartTime, it keys alpha from 255 now down to 0 after scrollBarFadeDuration, sets
 * fadeState to 2 and invalidates the view; an earlier run does nothing.
 */
package com.evrotia.gl.view;

import android.graphics.Interpolator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

class ScrollBarFader implements Runnable {
	public boolean fadeActive;
	/**
	 * One value per key frame and two key frames: start and end alpha.
	 */
	public final Interpolator fadeInterpolator = new Interpolator(1, 2);
	public com.evrotia.gl.widget.ScrollBar fadeCallback;
	private final float[] alphaKeyFrames = {255};
	private final float[] zeroKeyFrames = {0};
	public long fadeStartTime;
	public int fadeState = 0;
	public int fadingEdgeLength;
	public final Paint fadePaint;
	public final Matrix fadeMatrix;
	public Shader fadeShader;
	public int scrollBarFadeDuration;
	public int scrollBarSize;
	public int scrollDefaultDelay;
	public GLView glView;

	public ScrollBarFader(ViewConfiguration configuration, GLView glView) {
		this.fadingEdgeLength = configuration.getScaledFadingEdgeLength();
		this.scrollBarSize = configuration.getScaledScrollBarSize();
		this.scrollDefaultDelay = ViewConfiguration.getScrollDefaultDelay();
		this.scrollBarFadeDuration = ViewConfiguration.getScrollBarFadeDuration();
		this.fadePaint = new Paint();
		this.fadeMatrix = new Matrix();
		this.fadeShader = new LinearGradient(0.0F, 0.0F, 0.0F, 1.0F, -16777216, 0, Shader.TileMode.CLAMP);
		this.fadePaint.setShader(this.fadeShader);
		this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		this.glView = glView;
	}

	@Override
	public void run() {
		long currentTime = AnimationUtils.currentAnimationTimeMillis();
		if (currentTime >= this.fadeStartTime) {
			// The millisecond time is narrowed to int for setKeyFrame: with a 250 ms duration,
			// frames sit at t and t + 250.
			int viewFlags = (int) currentTime;
			Interpolator interpolator = this.fadeInterpolator;
			interpolator.setKeyFrame(0, viewFlags, this.alphaKeyFrames);
			interpolator.setKeyFrame(1, viewFlags + this.scrollBarFadeDuration, this.zeroKeyFrames);
			this.fadeState = 2;
			this.glView.invalidateSelf();
		}
	}
}
