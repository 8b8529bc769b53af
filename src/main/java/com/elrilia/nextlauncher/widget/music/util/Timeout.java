/*
 * isActive ticks the timer. It is true only after start, until the total time since start reaches
 * mDuration seconds; stop ends it early.
 */
package com.elrilia.nextlauncher.widget.music.util;

/**
 * Reports whether a started period has not yet run out.
 * 
 */
public class Timeout {

	private FrameTimer mTimer = new FrameTimer();
	private boolean mActive = false;
	private float mDuration;

	public Timeout() {
		mTimer.reset();
	}

	public Timeout(float duration) {
		mDuration = duration;
	}

	public void start() {
		mTimer.reset();
		mActive = true;
	}

	public boolean isActive() {
		mTimer.tick();
		return (mActive) && (mTimer.getElapsed() < mDuration);
	}

	public void stop() {
		mActive = false;
	}
}
