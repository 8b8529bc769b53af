/*
 * Reports a lock as held for a set number of seconds after lock(), timed by MyTimer. isLocked
 * advances the timer on each call, and unlock releases the lock early.
 */
package com.elrilia.nextlauncher.widget.music.until;

public class TimeLocker {
	private MyTimer mTimer = new MyTimer();
	private float mLockTime;
	private boolean mInitiateFlag = false;
	
	public TimeLocker() {
	    mTimer.inti();
    }
	
	public TimeLocker(float lockTime) {
		mLockTime = lockTime;
    }
	
	public void lock(){
		mTimer.inti();
		mInitiateFlag = true;
	}
	public boolean isLocked(){
	    mTimer.computeTime();
		return mInitiateFlag && mTimer.getLastTime() < mLockTime;
	}
	public void unlock(){
		mInitiateFlag = false;
	}
	
	
}
