/*
 * Produces a sine wave around mFrom with mFrequency cycles per duration, advancing an internal
 * FrameTimer on each getValue. Non-looping runs shrink the amplitude linearly to zero, end at
 * mFrom and notify the listener. Looping runs keep the full amplitude and restart the phase.
 */
package com.elrilia.nextlauncher.widget.music.sprite.interpolator;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

public class OscillatingInterpolator implements Interpolator2 {
    private float mFrom;
    private float mDuration;
    private FrameTimer mTimer;
    private boolean mActive;
    private float mElapsed;
    private AnimationListener mListener;
    private float mFrequency;
    private float mAmplitude;
    private boolean mPaused;
    private boolean mLooping;
    private double mAngularVelocity;
    
    public OscillatingInterpolator( float from, float amplitude, float frequency, float duration ) {
        super();
        mTimer = new FrameTimer();

        mFrom = from;
        mAmplitude = amplitude;
        mFrequency = frequency;
        mDuration = duration;
        
        // Applied to the progress fraction, not seconds, so a frequency of 2 gives two full cycles
        // per duration whatever its length.
        mAngularVelocity = mFrequency * 2 * Math.PI;
    }

    @Override
    public void start() {
        mTimer.reset();
        mActive = true;
        mElapsed = 0;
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

    @Override
    public boolean isFinished() {
        return !mActive;
    }

    @Override
    public float getValue() {
        mTimer.tick();
        float value = 0;
        
        // Paused reads still tick, so paused time is dropped.
        if( !mPaused )
            mElapsed += mTimer.getDelta();

        if( mElapsed > mDuration ){
            if( !mLooping ) {
                if( mListener != null ){
                    mListener.onFinish();
                }
                mActive = false;
                value = mFrom;
                return value;
            } else {
                // Wraps to exactly 0, discarding any overshoot past the duration.
                mElapsed = 0;
            }
        }
        
        if( mLooping ){
            value = (float)(mFrom + (Math.sin((mElapsed / mDuration) * mAngularVelocity) * mAmplitude));
        } else {
            // With frequency 2, duration 1s and 0.125s elapsed the angle is pi/2, so the value is
            // mFrom plus 0.875 times the amplitude; looping it would be the full amplitude.
            value = (float)(mFrom + ( 1 - (mElapsed / mDuration)) * (Math.sin((mElapsed / mDuration) * mAngularVelocity) * mAmplitude));
        }
        
        return value;
    }

}
