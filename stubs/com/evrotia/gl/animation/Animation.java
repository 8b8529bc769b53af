// Stand-in for the launcher's GL view framework: an animation run over time on the main looper by the view that starts it.
package com.evrotia.gl.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public abstract class Animation {
	public static final int ABSOLUTE = 0;
	public static final int RELATIVE_TO_SELF = 1;
	public static final int RELATIVE_TO_PARENT = 2;

	public interface AnimationListener {
		void onAnimationStart(Animation animation);

		void onAnimationEnd(Animation animation);

		void onAnimationRepeat(Animation animation);
	}

	long mStartTime = -1;
	long mDuration;
	Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
	private AnimationListener mListener;
	private boolean mFillAfter, mStarted, mEnded, mInitialized;

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public long getDuration() {
		return mDuration;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void setAnimationListener(AnimationListener listener) {
		mListener = listener;
	}

	public void setFillAfter(boolean fillAfter) {
		mFillAfter = fillAfter;
	}

	public boolean getFillAfter() {
		return mFillAfter;
	}

	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		mInitialized = true;
	}

	public boolean isInitialized() {
		return mInitialized;
	}

	public void reset() {
		mStarted = false;
		mEnded = false;
		mInitialized = false;
		mStartTime = -1;
	}

	/** Ends a running animation early, as when its view clears it; the listener hears the end. */
	public void detach() {
		if (mStarted && !mEnded) {
			mEnded = true;
			if (mListener != null) {
				mListener.onAnimationEnd(this);
			}
		}
	}

	/** Writes the transformation at the given time; false once the animation has ended. */
	public boolean getTransformation(long currentTime, GLMatrix outTransformation) {
		if (mStartTime < 0) {
			mStartTime = currentTime;
		}
		float t = mDuration > 0 ? Math.min(1f, Math.max(0f, (currentTime - mStartTime) / (float) mDuration)) : 1f;
		if (!mStarted) {
			mStarted = true;
			if (mListener != null) {
				mListener.onAnimationStart(this);
			}
		}
		applyTransformation(mInterpolator != null ? mInterpolator.getInterpolation(t) : t, outTransformation);
		if (t >= 1f && !mEnded) {
			mEnded = true;
			if (mListener != null) {
				mListener.onAnimationEnd(this);
			}
		}
		return !mEnded;
	}

	protected abstract void applyTransformation(float interpolatedTime, GLMatrix t);
}
