/*
 * Drives a masked GL texture whose texture coordinates slide between two fixed quads as a progress
 * value changes. applyProgress sets the position at once. startAnimation records the current
 * progress as the start, and each later draw moves it toward the target by the time elapsed on a
 * frame timer, until the duration passes.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.graphics.MaskBitmapGLDrawable;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

public class MaskTextureDrawable extends MaskBitmapGLDrawable {
	private BitmapTexture texture;
	private float progress;
	private float fromProgress;
	private float targetProgress;
	private boolean animating;
	private float duration;
	private FrameTimer timer = new FrameTimer();
	private float elapsed;
	// Texture coordinates at progress 0 and 1; intermediate values are interpolated.
	static final float coordsStart[] = { -1.2F, 0.0F, -1.2F, 1.0F, -0.2F, 0.0F,
			-0.2F, 1.0F };
	static final float coordsEnd[] = { 0.8F, 0.0F, 0.8F, 1.0F, 1.8F, 0.0F,
			1.8F, 1.0F };

	public void setTextureFromResource(Resources res, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		texture = new BitmapTexture(bitmap);
		setTexture(texture);
		register();
	}

	public void setFilterFromResource(Resources res, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		BitmapDrawable filterBitmap = new BitmapDrawable(bitmap);
		setFilterBitmap(filterBitmap);
	}

	/**
	 * Each of the eight coordinates is interpolated linearly; progress 0.5 puts the first x at
	 * -1.2 + (0.8 + 1.2) × 0.5 = -0.2. Values outside 0..1 extrapolate past the two quads.
	 */
	public void applyProgress(float progress) {
		float coords[] = new float[8];
		for (int i = 0; i < 8; i++) {
			coords[i] = coordsStart[i] + (coordsEnd[i] - coordsStart[i])
					* progress;
		}
		this.progress = progress;
		setTexCoord(coords);
	}

	/**
	 * Duration is in seconds here; startAnimationMillis converts, so 200 ms becomes 0.2.
	 */
	public void startAnimation(float target, float duration) {
		fromProgress = progress;
		targetProgress = target;
		animating = true;
		this.duration = duration;
		timer.reset();
	}

	public void startAnimationMillis(float target, long duration) {
		startAnimation(target, duration / 1000.0F);
	}

	public void stopAnimation() {
		animating = false;
	}

	/**
	 * The animation advances only while the drawable is being drawn, so progress stays put when
	 * nothing redraws.
	 */
	public void draw(GlCanvas canvas) {
		if (animating) {
			updateAnimation();
		}
		super.draw(canvas);
	}

	private void updateAnimation() {
		timer.tick();
		elapsed = timer.getElapsed();
		// Past the duration, the target is applied exactly and the animation ends, so no drift
		// remains.
		if (elapsed > duration) {
			progress = targetProgress;
			applyProgress(progress);
			animating = false;
		} else {
			// This is a linear blend from the start value to the target; at 0.1 s of a 0.2 s
			// animation, the factor 0.5 puts progress halfway.
			float factor = elapsed / duration;
			progress = (factor * targetProgress + (1.0F - factor)
					* fromProgress);
			applyProgress(progress);
		}
	}
}
