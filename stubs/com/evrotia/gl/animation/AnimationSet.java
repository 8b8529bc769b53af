// Stand-in for the launcher's GL view framework: runs several animations together and combines their transformations.
package com.evrotia.gl.animation;

import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimationSet extends Animation {
	private final ArrayList<Animation> mAnimations = new ArrayList<Animation>();
	private final boolean mShareInterpolator;
	private final GLMatrix mTemp = new GLMatrix();
	private boolean mDurationSet;

	public AnimationSet(boolean shareInterpolator) {
		mShareInterpolator = shareInterpolator;
	}

	public void addAnimation(Animation a) {
		mAnimations.add(a);
		if (mDurationSet) {
			a.setDuration(mDuration);
		}
		if (mShareInterpolator) {
			a.setInterpolator(mInterpolator);
		}
		if (!mDurationSet) {
			mDuration = Math.max(mDuration, a.getDuration());
		}
	}

	@Override
	public void setDuration(long duration) {
		super.setDuration(duration);
		mDurationSet = true;
		for (Animation a : mAnimations) {
			a.setDuration(duration);
		}
	}

	@Override
	public void setInterpolator(Interpolator interpolator) {
		super.setInterpolator(interpolator);
		for (int i = 0; mShareInterpolator && i < mAnimations.size(); i++) {
			mAnimations.get(i).setInterpolator(interpolator);
		}
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		for (Animation a : mAnimations) {
			a.initialize(width, height, parentWidth, parentHeight);
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (Animation a : mAnimations) {
			a.reset();
		}
	}

	@Override
	public void detach() {
		for (Animation a : mAnimations) {
			a.detach();
		}
		super.detach();
	}

	@Override
	public boolean getTransformation(long currentTime, GLMatrix outTransformation) {
		for (Animation a : mAnimations) {
			if (a.mStartTime < 0) {
				a.mStartTime = mStartTime < 0 ? currentTime : mStartTime;
			}
			mTemp.reset();
			a.getTransformation(currentTime, mTemp);
			outTransformation.concat(mTemp);
		}
		return super.getTransformation(currentTime, outTransformation);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, GLMatrix t) {
	}
}
