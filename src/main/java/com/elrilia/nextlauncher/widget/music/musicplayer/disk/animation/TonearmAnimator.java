/*
 * Driven from DiskRenderer.draw, which calls applyRotation each frame inside a saved canvas state
 * while transitioning is set. Each call advances the timer and rotates the canvas about a pivot
 * offset along the arm.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.render.GlCanvas;

/**
 * Rotates the disk about a tilted axis by up to 70 degrees over the given duration.
 */
public class TonearmAnimator {
	private FrameTimer timer = new FrameTimer();
	private float duration;
	private int armLength;
	private boolean reversed;
	private DiskStateListener listener;
	private boolean running;

	public TonearmAnimator(float duration, int armLength, boolean reversed) {
		this.duration = duration;
		this.armLength = armLength;
		this.reversed = reversed;
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	public void start() {
		running = true;
		timer.reset();
	}

	public void setListener(DiskStateListener listener) {
		this.listener = listener;
	}

	public void applyRotation(GlCanvas canvas) {
		timer.tick();
		float elapsed = timer.getElapsed();
		// At the end the angle is held at its final value, and the listener, which must be set, is
		// told once: onDiskStop when reversed, onDiskStart otherwise. Later frames keep drawing
		// the final pose.
		if (elapsed >= duration) {
			elapsed = duration;
			if (running) {
				if (reversed) {
					listener.onDiskStop();
				} else {
					listener.onDiskStart();
				}
			}
			running = false;
		}
		canvas.translateFlipY(0, armLength * 0.55f);
		// Elapsed 0.1 of 0.2 gives 35 degrees; reversed runs from 70 down to 0.
		float rotationDegrees = 70.0f * (elapsed / duration);
		if (reversed) {
			rotationDegrees = 70.0f - rotationDegrees;
		}
		canvas.rotate(rotationDegrees, 1.0f, -1.0f, 0.0f);
		canvas.translateFlipY(0, -armLength * 0.55f);
	}
}
