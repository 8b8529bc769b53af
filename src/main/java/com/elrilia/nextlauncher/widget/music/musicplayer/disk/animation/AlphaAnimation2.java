/*
 * Fades this disk's cover and the shared album frame linearly from startAlpha to endAlpha while a
 * DiskRenderer draws. The renderer calls update once per frame before it draws, which sets the
 * sprites' alpha from the elapsed time. It calls resetAlpha after drawing, so the shared sprites
 * go back to full opacity before any other disk uses them.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.render.BitmapSprite;

public class AlphaAnimation2 {
	private float duration;
	private DiskRenderer renderer;
	private FrameTimer timer = new FrameTimer();
	private float elapsed;

	private float startAlpha;
	private float endAlpha;
	private boolean running;
	private AnimationListener listener;

	public AlphaAnimation2(DiskRenderer renderer, float startAlpha, float endAlpha, float duration) {
		this.duration = duration;
		this.startAlpha = startAlpha;
		this.endAlpha = endAlpha;
		this.renderer = renderer;
	}

	public void start() {
		running = true;
		timer.reset();
	}

	public void update() {
		timer.tick();
		elapsed = timer.getElapsed();
		// Linear blend over the elapsed time, in the timer's units. For example, start 0, end 1,
		// duration 2 and 0.5 elapsed give 0.25, which becomes sprite alpha 63.
		float currentAlpha = startAlpha + (endAlpha - startAlpha) * (elapsed / duration);

		// The disk's own cover takes priority; the shared default cover fades only when no cover
		// reference is held.
		if (renderer.coverRef != null) {
			if (renderer.coverRef.get() != null) {
				((BitmapSprite) renderer.coverRef.get()).setAlpha((int) (currentAlpha * 255));
			}
		} else if (DiskRenderer.defaultCoverRef != null && DiskRenderer.defaultCoverRef.get() != null) {
			((BitmapSprite) DiskRenderer.defaultCoverRef.get()).setAlpha((int) (currentAlpha * 255));
		}

		if (DiskRenderer.albumDrawable != null) {
			DiskRenderer.albumDrawable.setAlpha((int) (currentAlpha * 255));
		}
		// Once elapsed passes duration, full alpha is restored and running goes false. The
		// renderer stops calling update at that point, so the listener, if set, is told once.
		if (elapsed > duration) {
			resetAlpha();
			running = false;
			if (listener != null) {
				listener.onFinish();
			}
		}
	}

	public void resetAlpha() {
		if (renderer.coverRef != null && renderer.coverRef.get() != null) {
			((BitmapSprite) renderer.coverRef.get()).setAlpha(255);
		}
		if (DiskRenderer.albumDrawable != null) {
			DiskRenderer.albumDrawable.setAlpha(255);
		}
		if (DiskRenderer.defaultCoverRef != null && DiskRenderer.defaultCoverRef.get() != null) {
			((BitmapSprite) DiskRenderer.defaultCoverRef.get()).setAlpha(255);
		}
	}

	public boolean isRunning() {
		return running;
	}

	public void setListener(AnimationListener listener) {
		this.listener = listener;
	}

}
