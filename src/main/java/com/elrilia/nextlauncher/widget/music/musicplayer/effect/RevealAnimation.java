/*
 * Reveals a bitmap texture, shaped by a mask drawable, by remapping its texture coordinates on
 * each frame so the texture spans 2r around a center point while r grows from zero to a maximum
 * radius over a set duration. start() loads the bitmap, texture and mask, and creates the
 * FrameTimer that startFromView and beginReveal reuse. beginReveal measures the view and arms a
 * run, and draw then advances elapsed time on each frame and invalidates the view. Once the
 * duration passes, finish runs the callback once. release frees the bitmap and texture and stops
 * any run.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.effect;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.render.TextureDrawable;
import com.evrotia.gl.render.TextureLoader;
import com.evrotia.gl.view.GLView;

public class RevealAnimation extends TextureDrawable {
	private int centerX;
	private int centerY;
	private float duration;
	private float elapsed;
	private Bitmap bitmap;
	private int resId;
	private int maxRadius;
	private boolean running;
	private Runnable callback;
	private int viewWidth;
	private int viewHeight;
	private int direction;
	private GLView view;
	private FrameTimer timer;
	private Resources resources;
	private TextureLoader texture;

	public RevealAnimation(Resources resources, int centerX, int centerY,
			int resId, float durationInSeconds, int maxRadius) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.duration = durationInSeconds;
		this.resId = resId;
		this.resources = resources;
		this.maxRadius = maxRadius;
	}

	public void start() {
		// Frees the bitmap and texture left by an earlier start before loading new ones.
		release();
		Bitmap tempBitmap = BitmapFactory.decodeResource(resources, resId);
		// The copy is a mutable ARGB_8888 bitmap, and it is the one kept in the field and recycled
		// by release.
		bitmap = tempBitmap.copy(Bitmap.Config.ARGB_8888, true);
		timer = new FrameTimer();
		texture = TextureLoader.fromBitmap(bitmap);
		setTexture(texture);
		BitmapDrawable mask = new BitmapDrawable(BitmapFactory.decodeResource(
				resources, R.drawable.animation_mask));
		setMask(mask);
		prepare();
	}

	public void startFromView(Runnable callback, GLView view) {
		// timer is created only in start(), so start() must have run first or this throws
		// NullPointerException.
		timer.reset();
		BitmapDrawable mask = new BitmapDrawable(BitmapFactory.decodeResource(
				resources, R.drawable.animation_mask_anti));
		setMask(mask);
		// Halving with a shift centers on the view, e.g. a 301 by 200 view gives (150, 100).
		centerX = view.getWidth() >> 1;
		centerY = view.getHeight() >> 1;
		beginReveal(callback, view);
	}

	public void release() {
		clear();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (texture != null) {
			texture.release();
			texture = null;
		}
		running = false;
		view = null;
		reset();
	}

	public void beginReveal(Runnable callback, GLView view) {
		this.callback = callback;
		this.running = true;
		direction = 1;
		this.view = view;
		// Resetting the timer and elapsed together makes each reveal begin at r = 0, even if an
		// earlier run was cut short.
		timer.reset();
		elapsed = 0;
		setupReveal(view);
	}

	/**
	 * Takes the distance from the center to the farthest view corner, in view pixels, as the
	 * radius. For a 100x100 view centered at (50, 50) the farthest corner is about 70 away,
	 * and the 1.2 margin makes the radius 84.
	 */
	private void setupReveal(GLView view) {
		if (view != null) {
			int viewWidth = view.getWidth();
			int viewHeight = view.getHeight();
			int ot = ((centerX * centerX) + (centerY * centerY));
			int or = ((centerX * centerX) + (viewHeight - centerY)
					* (viewHeight - centerY));
			int bl = ((viewWidth - centerX) * (viewWidth - centerX) + (centerY * centerY));
			int br = ((viewWidth - centerX) * (viewWidth - centerX) + (viewHeight - centerY)
					* (viewHeight - centerY));
			maxRadius = (int) Math.sqrt(Math.max(Math.max(Math.max(ot, bl), or),
					br));
			maxRadius = (int) (maxRadius * 1.2F);
			this.viewWidth = viewWidth;
			this.viewHeight = viewHeight;
		}
	}

	private boolean isRunning() {
		return running;
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (isRunning()) {
			advanceFrame();
		}
		super.draw(canvas);
	}

	private void advanceFrame() {
		timer.tick();
		// A frame delta above 0.05 s adds nothing, so after a stall such as a 0.3 s pause the
		// reveal resumes where it was instead of jumping ahead.
		elapsed += timer.getDelta() > 0.05f ? 0 : timer.getDelta();
		if (elapsed > duration) {
			finish();
		} else {
			float r;
			if (direction == 1) {
				r = (elapsed / duration) * maxRadius;
			} else {
				r = maxRadius - (elapsed / duration) * maxRadius;
			}
			// Keeps r off zero because the lines below divide by 2 * r; elapsed can still be 0 on
			// the first frame.
			if (r == 0) {
				r = 0.001f;
			}
			// Maps the view into texture space, where the texture spans 2r around the center: with
			// centerX 50, viewWidth 100 and r 100, left = 0.5 - 50/200 = 0.25 and right = 50/200 +
			// 0.5 = 0.75, so the view shows the middle half, and that range narrows as r grows.
			float left = 0.5f - centerX / (2 * r);
			float right = (viewWidth - centerX) / (2 * r) + 0.5f;
			float top = 0.5f - centerY / (2 * r);
			float bottom = (viewHeight - centerY) / (2 * r) + 0.5f;
			float[] texCoord = { left, top, left, bottom, right, top, right,
					bottom };
			setTexCoords(texCoord);
			if (view != null) {
				view.invalidate();
			}
		}
	}

	private void finish() {
		// running is cleared before the callback, so a callback that calls beginReveal again
		// leaves the new run active.
		running = false;
		if (callback != null) {
			callback.run();
		}
	}

	public void setCenter(int centerX, int centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	/**
	 * Puts back the animation_mask mask, replacing the animation_mask_anti mask that startFromView
	 * installs.
	 */
	public void setCenterAndMask(int x, int y) {
		setCenter(x, y);
		BitmapDrawable mask = new BitmapDrawable(BitmapFactory.decodeResource(
				resources, R.drawable.animation_mask));
		setMask(mask);
	}
}
