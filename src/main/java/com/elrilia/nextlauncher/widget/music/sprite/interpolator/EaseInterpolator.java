/*
 * Moves a value linearly from mFrom to mTo over mDuration seconds, advanced by FrameTimer deltas
 * each time getValue is read. start resets the timer, and isFinished reports the end. The listener
 * hears once when a non-looping run ends; looping runs wrap instead.
 */
package com.elrilia.nextlauncher.widget.music.sprite.interpolator;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

public class EaseInterpolator implements Interpolator2 {

    private float mFrom;
    private float mTo;
    private float mElapsed;
    private FrameTimer mTimer;
    private boolean mActive;
    private float mDuration;
    private AnimationListener mListener;
    private boolean mPaused;
    private boolean mLooping;
    
    /**
     * Constructor.
     * 
     * @param from start value
     * @param to target value
     */
    public EaseInterpolator(float from, float to) {
        super();
        mTimer = new FrameTimer();
        mFrom = from;
        mTo = to;
    }

    @Override
    public boolean isFinished(){
        return !mActive;
    }
    
    @Override
    public float getValue(){
        // Returned as 0 whenever the interpolator is not active.
        float value = 0;
        
        if( mActive ){
            // The timer ticks even while paused, so paused time is consumed and not added on
            // resume.
            mTimer.tick();

            // don't add the time if it's too long since the last frame
            if( !mPaused && ( mTimer.getDelta() < 0.1f ) )
                mElapsed += mTimer.getDelta(); 

            if( mElapsed < mDuration ){
                // For example, 0 to 1 over 2s with 0.5s elapsed gives 0.25.
                value = ( mTo - mFrom ) * mElapsed / mDuration + mFrom;
            } else {
                // A zero duration ends a non-looping run on its first read, with mTo.
                if( !mLooping ){
                    mActive = false;
                    if( mListener != null )
                        mListener.onFinish();

                    value = mTo;
                } else if( mLooping ){
                    // Keeps the overshoot, so 2.1s elapsed in a 2s loop restarts at 0.1s.
                    mElapsed = mElapsed - mDuration;
                    value = ( mTo - mFrom ) * mElapsed / mDuration + mFrom;
                }
            }

        }
        return value;
    }

    /**
     * A finished animation runs again from the start value; a running one keeps its elapsed time.
     */
    @Override
    public void start() {
        mTimer.reset();
        if (!mActive)
            mElapsed = 0;
        mActive = true;
    }

    @Override
    public void setDuration( float duration ) {
        mDuration = duration;
    }

    public void setLooping( boolean loop ){
        mLooping = loop;
    }
    
    @Override
    public void setListener( AnimationListener listener ) {
		mListener = listener;
	}

    @Override
    public void pause() {
        mPaused = true;
    }

    @Override
    public void resume() {
        mPaused = false;
    }

    @Override
    public boolean isRunning() {
        return mActive && !mPaused;
    }
}
