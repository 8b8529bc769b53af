package com.elrilia.nextlauncher.widget.music.util;

/**
 * Class that simplifies managing the timing between frames. Also tracks the
 * total elapsed time.
 * 
 */
public class FrameTimer {
    /**
     * Seconds between the last two ticks; 0 right after reset.
     */
    public float getDelta() {
        return mDelta;
    }

    /**
     * 
     * @return total time elapsed since the last reset.
     */
    public float getElapsed() {
        return mTotal;
    }
    
    private void recordNow() {
        mCurrentTime = System.currentTimeMillis();
    }

    private void saveLast() {
        mStartTime = mCurrentTime;
    }
    
    /**
     * Call before the first tick, otherwise the first delta counts from time zero.
     */
    public void reset() {
        mCurrentTime = System.currentTimeMillis();
        mStartTime = mCurrentTime;
        mTotal = 0;
        mDelta = 0;
    }

    /**
     * Records current time and compute delta since last tick.
     */
    public void tick() {
        advance();
    }

    private void advance() {
        recordNow();
        mDelta = (float) (mCurrentTime - mStartTime) / (float) 1000.0;
        mTotal += mDelta;
        saveLast();
    }

    private long mStartTime;
    private long mCurrentTime;
    private float mTotal;
    private float mDelta;
}
