/*
 * Interpolates linearly from a start value to an end value over a duration in seconds, and
 * advances only when getRelativePositionNow is polled, usually once per frame. startAnimation
 * resets the timer and the elapsed time. Each poll adds the frame delta unless paused, then maps
 * elapsed/duration onto the range. At the end it either wraps when looping, or stops and notifies
 * the end listener.
 */
package com.elrilia.nextlauncher.widget.music.relativeui.animation;

import com.elrilia.nextlauncher.widget.music.until.MyTimer;

public class MusicRelativePosAnimation implements IMusicAnimation {
	
	private float mStart;
	private float mEnd;
	private MyTimer mTimer = new MyTimer();
	private float mDuration;
	private float mLastTime;
	private boolean mIsLooping;
	private OnAnimationEndListenenr mEndListenenr;
	private boolean mAnimationPlaying;
	private boolean mPause;
	
	/**
	 * 
	 * <br>功能简述:构造器
	 * @param relativeStart
	 * @param relativeEnd
	 */
	public MusicRelativePosAnimation(float relativeStart, float relativeEnd) {
		mStart = relativeStart;
		mEnd = relativeEnd;
	}
	
	@Override
	public boolean isAnimationEnd() {
		return !mAnimationPlaying;
	}

	@Override
	public float getRelativePositionNow() {
		// When the animation is not playing, the result is 0, not the end value.
		float result = 0f;
		if(mAnimationPlaying){
			mTimer.computeTime();
			if(!mPause){
				//忽略过长的帧间隔
				if(mTimer.getDuration() < 0.1f){
					mLastTime += mTimer.getDuration();
				}
			}
			if (mLastTime < mDuration) {
				// With start 0, end 1, duration 2 and elapsed 0.5, this gives 0.25.
				result = mStart + (mEnd - mStart) * mLastTime / mDuration;
			}else if(!mIsLooping){
				mAnimationPlaying = false;
				if (mEndListenenr != null) {
					mEndListenenr.onAnimationEnd();
				}
				result = mEnd;
			}else if(mIsLooping){
				// Wrapping keeps the overshoot: with duration 2 and elapsed 2.05, the next cycle
				// resumes at 0.05.
				mLastTime -= mDuration;
				result =  mStart + (mEnd - mStart) * mLastTime / mDuration;
			}
		}
		return result;
	}

	@Override
	public void startAnimation() {
		mTimer.inti();
		mLastTime = 0f;
		mAnimationPlaying = true;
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
	public void setOnAnimationEndListenenr(OnAnimationEndListenenr endListenenr) {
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
	public boolean isPlaying() {
		return mAnimationPlaying && !mPause;
	}
}
