/*
 * Tracks a scroll position in item indices and moves it by direct jumps, by timed linear moves to
 * a target, or by decaying flings that settle on a whole index. Callers start a move with
 * smoothScrollTo or fling, then call computeScroll once per frame; each step updates the position
 * and asks the view from setInvalidater to redraw. While locked, all four scroll requests do
 * nothing. smoothScrollTo, fling and scrollBy are also ignored while a move runs.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.evrotia.gl.view.GLView;

public class RelativeScroller implements IRelativeScroll {
	private float mPosition;
	private float mMax;
	private boolean mScrolling;
	private static final float EPSILON = 0.01f;
	private float mPosBefore;
	private float mTargetPos;
	private float mDuration;
	private MyTimer mTimer = new MyTimer();
	public static final float SMOOTHDURATION = 1.0f;
	private static final float SCROLL_OFFSET = 1.0f;
	private static final float SLOW_FACTOR = 0.4f;
	private GLView mValidater;
	private static final int MODE_FLING_SCORLL = 2;
	private static final int MODE_SMOOTH_SCORLL = 1;
	private int mScrollMode;
	// 惯性下，每经过该时间速度衰减一次
	private static final float SLOW_INTERVAL = 1.0f;
	private static final float FLING_BUFFER = 1f;
	// 避免惯性到头
	private static final float MAX_OFFSET = 1;
	private float mOringinSpeed;
	private float mFlingDuration;
	/**
	 * False from the start of any move until a move ends by itself; endScroll and stopScrolling
	 * leave it unchanged.
	 */
	private boolean mNatureStopFalg = true;
	private float mSpeedNow;
	// 锁住后不响应滚动请求
	private boolean mLockFlag;
	// 惯性的最小速度
	private static final float FLING_MIN_SPEED = 1 / SLOW_INTERVAL * (1 + FLING_BUFFER);
	// 平滑移动的最短时间，避免速度太快瞬间闪过
	private static final float MIN_DURATION = SMOOTHDURATION * SLOW_FACTOR;

	@Override
	public void scrollTo(float position) {
		if (!mLockFlag) {
			if (mScrolling) {
				stopScrolling();
			}
			// Sets the position as given, with no clamping, unlike scrollBy.
			mPosition = position;
		}
	}

	@Override
	public void scrollBy(float deltaPos) {
		if (!mLockFlag && !mScrolling) {
			mPosition = mPosition + deltaPos;
			// Clamps to one item beyond each end: with mMax 5, 6.7 becomes 6 and -1.3 becomes -1.
			if (mPosition > mMax + MAX_OFFSET) {
				mPosition = mMax + MAX_OFFSET;
			} else if (mPosition < -MAX_OFFSET) {
				mPosition = -MAX_OFFSET;
			}
		}
	}

	@Override
	public void smoothScrollTo(float position) {
		if (!mLockFlag && !isScrolling()) {
			float duration = SMOOTHDURATION;
			// The duration uses the unclamped distance. A move under one item takes its distance
			// as its duration, with a floor of 0.4: a 0.25 move lasts 0.4, a 0.7 move lasts 0.7,
			// and longer moves last 1.0.
			if (Math.abs(mPosition - position) < SCROLL_OFFSET) {
				duration = Math.abs(mPosition - position)
						/ SCROLL_OFFSET;
			}
			if (duration < MIN_DURATION) {
				duration = MIN_DURATION;
			}
			// The target is kept within 0 to mMax, so a smooth move pulls back any overscroll.
			if (position > mMax) {
				mTargetPos = mMax;
			} else if (position < 0) {
				mTargetPos = 0;
			} else {
				mTargetPos = position;
			}
			mDuration = duration;
			mPosBefore = mPosition;
			mTimer.inti();
			startScroll();
			mScrollMode = MODE_SMOOTH_SCORLL;
		}

	}

	// 标记开始滚动
	private void startScroll() {
		mNatureStopFalg = false;
		mScrolling = true;
	}

	@Override
	public float getPosNow() {
		return mPosition;
	}

	@Override
	public boolean isScrolling() {
		return mScrolling;
	}

	/**
	 * True while a move runs, or after stopScrolling or endScroll cut one short, until a move
	 * finishes by itself.
	 */
	public boolean canILoadImage() {
		return isScrolling()
				|| !mNatureStopFalg;
	}

	public void endScroll() {
		mScrolling = false;
	}

	@Override
	public void setMax(float max) {
		mMax = max;
	}

	@Override
	public void stopScrolling() {
		mScrolling = false;
	}

	public void setInvalidater(GLView view) {
		mValidater = view;
	}

	public void fling(float vilocity) {
		if (!mLockFlag && !isScrolling()) {
			// Zero velocity snaps to the nearest whole index; for example, 2.6 moves smoothly to
			// 3.
			if (vilocity == 0) {
				smoothScrollTo(Math.round(mPosition));
				return;
			}
			// Slow flings are raised to the minimum speed; all flings are negated.
			if (Math.abs(vilocity) < FLING_MIN_SPEED) {
				// The minimum speed works out to 2.0, so a velocity of 0.5 becomes -2.0 and a
				// velocity of 5 becomes -5.
				mOringinSpeed = (float) -Math.signum(vilocity)
						* FLING_MIN_SPEED;
			} else {
				mOringinSpeed = -vilocity;
			}
			mScrollMode = MODE_FLING_SCORLL;
			startScroll();
			mTimer.inti();
		}
	}

	@Override
	public void computeScroll() {
		if (mScrolling) {
			if (mScrollMode == MODE_SMOOTH_SCORLL) {
				computeSmoothScroll();
			} else if (mScrollMode == MODE_FLING_SCORLL) {
				computeFlingScroll();
			}
		}
	}

	private void computeFlingScroll() {
		mTimer.computeTime();
		float duration = mTimer.getDuration();
		// mFlingDuration is the time within the current decay interval; each full 1.0 multiplies
		// the base speed by 0.4.
		mFlingDuration += duration;
		if (mFlingDuration > SLOW_INTERVAL) {
			mFlingDuration -= SLOW_INTERVAL;
			mOringinSpeed = mOringinSpeed * SLOW_FACTOR ;
		}
		// Within an interval, speed falls linearly from the base speed to 0.4 of it. For a base of
		// 10 halfway through, (0.6*0.5+0.4)*10 = 7.
		mSpeedNow = (1 - SLOW_FACTOR) * (1 - mFlingDuration / SLOW_INTERVAL) + SLOW_FACTOR;
		mSpeedNow *= mOringinSpeed;
		// Below 2.0 the speed is held at 1.99 in the same direction and the decay clock resets, so
		// the snap checks below apply.
		if (Math.abs(mSpeedNow) < FLING_MIN_SPEED) {
			mFlingDuration = 0;
			mOringinSpeed = Math.signum(mSpeedNow) * (FLING_MIN_SPEED - EPSILON);
			mSpeedNow = (float) Math.signum(mSpeedNow)
					* (FLING_MIN_SPEED - EPSILON);
		}
		float posBefore = mPosition;
		mPosition += mSpeedNow * duration;
		// Coming within 0.02 of one item past either end ends the fling and starts a smooth move
		// back to that end. endScroll must come first, because smoothScrollTo ignores calls while
		// scrolling.
		if (mPosition > mMax + MAX_OFFSET - 2 * EPSILON) {
			endScroll();
			mNatureStopFalg = true;
			smoothScrollTo(mMax);
		} else if (mPosition < -MAX_OFFSET + 2 * EPSILON) {
			endScroll();
			mNatureStopFalg = true;
			smoothScrollTo(0);
		} else if (Math.abs(mSpeedNow) < FLING_MIN_SPEED) {
			// At minimum speed the scroll only stops once within 0.01 of a whole index or after
			// stepping past one, which it then snaps to.
			if (Math.abs(mPosition - (int) mPosition) < EPSILON) {
				endScroll();
				mNatureStopFalg = true;
				mPosition = (int) mPosition;
			} else if (Math.abs(mPosition - (int) (mPosition + 1)) < EPSILON) {
				endScroll();
				mNatureStopFalg = true;
				mPosition = (int) (mPosition + 1);
			} else if (mPosition > posBefore && Math.floor(mPosition) > posBefore) {
				endScroll();
				mNatureStopFalg = true;
				mPosition = (float) Math.floor(mPosition);
			} else if (mPosition < posBefore && Math.ceil(mPosition) < posBefore) {
				endScroll();
				mNatureStopFalg = true;
				mPosition = (float) Math.ceil(mPosition);
			}
		}
		if (mValidater != null) {
			mValidater.invalidate();
		}
	}

	private void computeSmoothScroll() {
		float tempPosition =mPosition;
		mTimer.computeTime();
		float timeSend = mTimer.getLastTime();
		// Past the duration the position lands exactly on the target; before that it moves
		// linearly. Going from 2 to 4 over 1.0, it is at 2.5 after 0.25.
		if (timeSend > mDuration) {
			mPosition = mTargetPos;
			endScroll();
			mNatureStopFalg = true;
		} else {
			mPosition = mPosBefore + timeSend / mDuration
					* (mTargetPos - mPosBefore);
		}
		if (mValidater != null) {
			mValidater.invalidate();
		}

	}

	/**
	 * While locked, new requests are ignored, but a move already running still advances in
	 * computeScroll.
	 */
	public void lockScroll() {
		this.mLockFlag = true;
	}

	public void unLockScroll() {
		this.mLockFlag = false;
	}
}
