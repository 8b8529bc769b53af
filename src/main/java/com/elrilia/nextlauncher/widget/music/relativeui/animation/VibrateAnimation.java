/*
 * Produces a sine oscillation around a center with the given amplitude, completing repeatNum full
 * cycles over the duration. Each poll advances the elapsed time from the timer unless paused.
 * Non-looping runs shrink the amplitude linearly to zero, then settle on the center and notify the
 * end listener. Looping runs keep the full amplitude and restart at phase zero.
 */
package com.elrilia.nextlauncher.widget.music.relativeui.animation;

import com.elrilia.nextlauncher.widget.music.until.MyTimer;

public class VibrateAnimation implements IMusicAnimation{
	//震动中心位置,振幅
	private float mCenter;
	private float mRadius;
	//总震荡次数
	private float mRepeatNum;
	//震荡总时间
	private float mDuration;
	//震荡总相位
	private double mTotalLength;
	private boolean mAnimationPlaying;
	private MyTimer mTimer = new MyTimer();
	private float mLastTime;
	private OnAnimationEndListenenr mEndListenenr;
	private boolean mIsLooping;
	private boolean mPause;
	
	/**
	 * 
	 * <br>功能简述:构造函数
	 * @param center 振动中心
	 * @param radius 振幅
	 * @param repeatNum 振动次数
	 * @param duration 振动时间
	 */
	public VibrateAnimation(float center, float radius, float repeatNum, float duration) {
		mCenter = center;
		mRadius = radius;
		mRepeatNum = repeatNum;
		mDuration = duration;
		// Total phase in radians, one 2π per cycle; for example, 3 cycles gives about 18.85.
		mTotalLength = mRepeatNum * 2 * Math.PI;
	}

	@Override
	public void startAnimation() {
		mTimer.inti();
		mAnimationPlaying = true;
		mLastTime = 0f;
	}

	@Override
	public void setDuration(float duration) {
		mDuration = duration;
	}

	@Override
	public void setLooping(boolean isOn) {
		mIsLooping = isOn;
	}

	@Override
	public void setOnAnimationEndListenenr(
			OnAnimationEndListenenr endListenenr) {
		mEndListenenr = endListenenr;
	}
	
	@Override
	public void pauseAnime() {
		mPause = true;
	}
	
	@Override
	public void resumeAnime() {
		mPause = false;
	}
	
	@Override
	public boolean isAnimationEnd() {
		return !mAnimationPlaying;
	}

	@Override
	public float getRelativePositionNow() {
		float result = 0;
		mTimer.computeTime();
		if(!mPause){
			mLastTime += mTimer.getDuration();
		}
		if(mLastTime > mDuration){
			if(!mIsLooping){
				// Checking mAnimationPlaying first makes the listener fire only on the transition
				// to stopped, not on every later poll.
				if (mAnimationPlaying && mEndListenenr != null) {
					mEndListenenr.onAnimationEnd();
				}
				mAnimationPlaying = false;
				return mCenter;
			} else {
				// Restarts at zero and drops any time past the duration.
				mLastTime = 0;
			}
		}
		
		// With duration 2, elapsed 0.5 and 3 cycles, percent is 0.25 and phase is 1.5π, so sin is
		// -1 and a looping run returns center minus radius.
		float percentNow = mLastTime / mDuration;
		double currentPhase = percentNow * mTotalLength;
		if (mIsLooping) {
			result = (float) (mCenter + mRadius * Math.sin(currentPhase));
		} else {
			// The damping factor shrinks the swing: at half the duration with radius 10, the
			// offset is at most 5.
			result = (float) (mCenter + mRadius * Math.sin(currentPhase)
					* (1 - percentNow));
		}
		return result;
	}

	@Override
	public boolean isPlaying() {
		return mAnimationPlaying && !mPause;
	}

}
