/*
 * Fades a disk box's image and background from a start opacity to an end opacity over a fixed
 * duration. start resets the timer, and computeAlpha must then be called once per frame. It writes
 * the interpolated alpha to the box's own image, or to the shared default image when the box has
 * none, and also to the shared background. After the duration passes, every image returns to full
 * opacity and the end listener runs.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox;

import com.elrilia.nextlauncher.widget.music.relativeui.animation.OnAnimationEndListenenr;
import com.elrilia.nextlauncher.widget.music.until.MyTimer;

public class BoxAlphaAnimation {

	
	private static final int BYTE_MAX = 255;
	private float mDuration;

	private float mLastTime;

	private float mStart;

	private float mEnd;

	private boolean mAnimationPlaying;

	private DiskBox mSource;
	private MyTimer mTimer = new MyTimer();
	
	private OnAnimationEndListenenr mEndListenenr;

	
	/**
	 * u and v are fractions that are multiplied by 255 when applied, so 1 means fully opaque.
	 */
	public BoxAlphaAnimation(DiskBox diskBox, float u, float v, float duration) {
		mDuration = duration;
		mStart = u;
		mEnd = v;
		mSource = diskBox;
	}


	public void start() {
		mAnimationPlaying = true;
		mTimer.inti();
	}
	

	public void computeAlpha() {
		mTimer.computeTime();
		mLastTime = mTimer.getLastTime();

		// Linear interpolation: going from 0 to 1 over 0.5, a timer reading of 0.25 gives 0.5,
		// which becomes alpha 127.
		float alphanow = mStart + (mEnd - mStart)*(mLastTime/mDuration);
		if (mSource.mDiskImage != null) {
			if (mSource.mDiskImage.get() != null ) {
				mSource.mDiskImage.get().setAlpha((int) (alphanow*BYTE_MAX));
			}
		} else if (DiskBox.sDiskDefualtImage != null && DiskBox.sDiskDefualtImage.get() != null) {
			DiskBox.sDiskDefualtImage.get().setAlpha((int) (alphanow*BYTE_MAX));
		} 
		
		if (DiskBox.sBacground != null) {
			
			DiskBox.sBacground.setAlpha((int) (alphanow*BYTE_MAX));
		}

		// The first frame past the duration sets every image to 255 rather than to v. It clears
		// the playing flag before notifying, so the listener already sees the animation as
		// finished.
		if (mLastTime > mDuration) {
			restore();
			mAnimationPlaying = false;
			if (mEndListenenr != null) {
				mEndListenenr.onAnimationEnd();
			}
			
		}
	}
	
	public void restore() {
		if (mSource.mDiskImage != null && mSource.mDiskImage.get() != null) {
			mSource.mDiskImage.get().setAlpha(BYTE_MAX);
		}
		
		if ( DiskBox.sBacground != null) {
			DiskBox.sBacground.setAlpha(BYTE_MAX);
		}
		
		if (DiskBox.sDiskDefualtImage != null && DiskBox.sDiskDefualtImage.get() != null) {
			DiskBox.sDiskDefualtImage.get().setAlpha(BYTE_MAX);
		}
	}
	
	public boolean isAnimationPlaying() {
		return mAnimationPlaying;
	}
	
	public void setOnAnimationEndListenenr(OnAnimationEndListenenr listener) {
		mEndListenenr = listener;
	}
}
