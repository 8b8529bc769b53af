/*
 * Measures wall-clock time in seconds between successive computeTime calls, keeping the latest
 * frame delta and the running total since inti. Callers call inti first, then computeTime once per
 * frame before reading getDuration or getLastTime.
 */
package com.elrilia.nextlauncher.widget.music.until;

/**
 * 
 * <br>类描述:自定义计时器(s)
 */
public class MyTimer {
	private long timeold;
	private long timenew;
	private float mDuration;
	private float fpsDuration;
	private float mLastTime;
	private static final int MSECOND_SCALE = 1000;
	//每2.5秒打印一次
	static final float PRITFPS_DURATION = 2.5f;

	public float getDuration() {
		return mDuration;
	}
	public float getLastTime() {
		return mLastTime;
	}

	private void beforeFrame() {
		timenew = System.currentTimeMillis();
	}

	private void afterFrame() {
		timeold = timenew;
	}

	/**
	 * 
	 * <br>功能简述:时间登记初始化
	 */
	public void inti() {
		timeold = timenew = System.currentTimeMillis();
		mLastTime = 0f;
		mDuration = 0f;
	}
	/**
	 * 
	 * <br>功能简述:时间计算
	 */
	public void computeTime(){
		//计算与上次调用的时间差
		computeDuration();
	}

	private void computeDuration() {
		// 每帧对时间进行计算
		beforeFrame();
		// 当前帧的时间
		mDuration = (float) (timenew - timeold) / MSECOND_SCALE;
		mLastTime += mDuration;
		afterFrame();
	}
	
	/**
	 * Accumulates frame deltas and, every 2.5 s, computes a rate from the latest delta, carrying
	 * the excess into the next window.
	 */
	public void printFps(){
		fpsDuration += mDuration;
		if (fpsDuration > PRITFPS_DURATION) {
			float fps = 1 / mDuration;
			fpsDuration -= PRITFPS_DURATION;
		}
	}
}
