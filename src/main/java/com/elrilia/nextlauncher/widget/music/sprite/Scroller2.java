/*
 * Animates a scalar position within 0 to mMax. moveTo starts a timed linear scroll, and update
 * advances whichever mode mState selects and asks the view to redraw. A fling mode decays velocity
 * and snaps to whole positions. While locked, setPosition and moveTo are ignored.
 */
package com.elrilia.nextlauncher.widget.music.sprite;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.view.GLView;

public class Scroller2 {

	/**
	 * Jumps at once, cancelling any running scroll.
	 */
	public void setPosition(float position) {
		if (mLocked)
			return;
		if (mRunning) {
			cancel();
		}
		mPosition = position;
	}

	public void moveTo(float position) {
		if (mLocked)
			return;
		if (isRunning()) {
			return;
		}
		// short moves scale the duration by the distance to the old target
		float duration = 1f;
		float far = 1f;
		float minDuration = 0.4f;
		// Only a move of under one unit takes its duration from the distance to the old target,
		// floored at 0.4s. From 2 with old target 2, moving to 2.5 takes 0.5s and to 2.1 takes
		// 0.4s. Longer moves take 1s.
		if (Math.abs(mPosition - position) < duration) {
			far = Math.abs(mTarget - position) / duration;
		}

		if (far < minDuration) {
			duration = minDuration;
		} else {
			duration = far;
		}

		// Clamping comes after the duration is chosen, so the duration reflects the unclamped
		// request.
		if (position > mMax) {
			position = mMax;
		} else if (position < 0) {
			position = 0;
		}

		mTarget = position;
		mDuration = duration;
		mStart = mPosition;
		mTimer.reset();
		startScroll();
		mState = 1;
	}

	private void startScroll() {
		mFinished2 = false;
		mRunning = true;
	}

	public float getPosition() {
		return mPosition;
	}

	public boolean isRunning() {
		return mRunning;
	}

	public void stop() {
		mRunning = false;
	}

	public void setMaxPosition(float max) {
		mMax = max;
	}

	public void cancel() {
		mRunning = false;
	}

	public void update() {
		if (mRunning) {
			switch (mState) {
			case 1:
				updateScroll();
				break;
			case 2:
				updateFling();
				break;
			}
		}
	}

	public void setView(GLView view) {
		mView = view;
	}

	/**
	 * Over each one-second phase the velocity multiplier falls from 1 to 0.4; e.g. velocity 10 at
	 * phase 0.5 gives 7. Each wrap cuts velocity to 40%.
	 */
	private void updateFling() {
		float loopThreshold = -0.98f;
		float overThreshold = 0.02f;
		float velThreshold = 2.0f;
		float stopThreshold = 0.01f;

		mTimer.tick();
		float t = mTimer.getDelta();
		mPhase += t;

		float factor = 0.4f;

		// if a cycle has completed, wrap the phase and continue with a reduced vel
		if (mPhase > 1) {
			mPhase -= 1;
			mVelocity *= factor;
		}

		float interp = (1.0f - mPhase) / 1.0f;
		float interp2 = factor + (1 - factor) * interp;

		float newVel = mVelocity * interp2;
		// Below 2 units/s the speed is held just under 2, so the position keeps creeping toward a
		// whole number to snap to.
		if (Math.abs(newVel) < velThreshold) {
			mPhase = 0;
			mVelocity = Math.signum(newVel) * (velThreshold - 0.01f);
			mSpeed = Math.signum(newVel) * (velThreshold - 0.01f);
		} else {
			mSpeed = newVel;
		}

		mPosition += mSpeed * t;

		// stop when past the bounds
		if (mPosition > mMax + 1.0f - overThreshold) {
			stop();
			mFinished2 = true;
			// Stopping first lets moveTo, which is ignored while running, start a scroll back into
			// range.
			moveTo(mMax);
		} else if (mPosition < loopThreshold) {
			stop();
			mFinished2 = true;
			moveTo(0);
		} else if (Math.abs(newVel) < velThreshold) {
			// Snaps to the whole number below or above once within 0.01 of it.
			float dist = mPosition - (int) (mPosition);
			if (Math.abs(dist) < stopThreshold) {
				stop();
				mFinished2 = true;
				mPosition = (int) (mPosition);
			} else if (Math.abs(mPosition - (int) (mPosition + 1)) < stopThreshold) {
				stop();
				mFinished2 = true;
				mPosition = (int) (mPosition + 1);
			}
		}

		if (mView != null)
			mView.requestRedraw();
	}

	private void updateScroll() {
		float lastPos = mPosition;
		mTimer.tick();
		float elapsed = mTimer.getElapsed();
		if (elapsed > mDuration) {
			mPosition = mTarget;
			stop();
			mFinished2 = true;
		} else {
			// Halfway through a 0.5s scroll from 2 to 3 this gives 2.5.
			mPosition = (mTarget - mStart) * (elapsed / mDuration) + mStart;
		}

		if (mView != null)
			mView.requestRedraw();
	}

	private boolean mFinished2;
	private int mState;
	private float mStart;
	private float mTarget;
	private float mDuration;
	private float mVelocity;
	private float mSpeed;
	private float mPhase;
	private float mPosition;
	private FrameTimer mTimer;
	private boolean mRunning;
	private GLView mView;
	private float mMax;
	private boolean mLocked;

	public Scroller2() {
		mTimer = new FrameTimer();
		mFinished2 = true;
		mLocked = false;
	}
	
	public void lock(){
		mLocked = true;
	}
	public void unlock(){
		mLocked = false;
	}
}
