/*
 * Rotates a disk box open or closed over a fixed duration by transforming the GL canvas each
 * frame. start resets the timer. getTranslation must then be called every frame before the box is
 * drawn. When time runs out it clamps to the final angle and notifies the listener once.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox;

import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.evrotia.gl.render.GlCanvas;

public class BoxOpenAnimation {
	private static final float OPEN_ANGLE = 70.0F;
	
	private static final float ROTATE_AXIS = 0.55F;
	
	private int mDisksize;
	
	private float mDutation;
	
	private MyTimer mTimer;
	
	private boolean mPlaying;
	
	private boolean mClosing;

	private OnBoxOpenedListener mBoxOpenListener;
	
	public BoxOpenAnimation(float dutation, int disksize, boolean isClosing) {
		mTimer = new MyTimer();
		mDutation = dutation;
		mDisksize = disksize;
		mClosing = isClosing;
	}
	
	public void setMode(boolean isClosing) {
		mClosing = isClosing;
	}
	
	public void start() {
		mPlaying = true;
		mTimer.inti();
	}
	
	public boolean isPlaying() {
		return mPlaying;
	}
	
	public void setOnBoxListener(OnBoxOpenedListener listener) {
		mBoxOpenListener = listener;
	}

	public void getTranslation(GlCanvas canvas) {
		
		mTimer.computeTime();
		
		float timelength = mTimer.getLastTime();
		
		if (timelength >= mDutation) {
			timelength = mDutation;
			// Only the first frame past the duration notifies the listener, and later calls keep
			// the final pose.
			if (mPlaying) {
				if (mClosing) {
					mBoxOpenListener.onBoxClosed();
				} else {
					mBoxOpenListener.onBoxOpened();
				}
			}
			
			mPlaying = false;
		}
		
		// Pivots about an axis offset by 0.55 of the disk size, which is 110 for size 200. At a
		// quarter of the duration the angle is 17.5 degrees when opening and 52.5 when closing.
		canvas.translate(0, ROTATE_AXIS * mDisksize);
		float angle = ((float)timelength/mDutation )*OPEN_ANGLE;
		if (mClosing) {
			angle = OPEN_ANGLE - angle;
		}
		canvas.rotateAxisAngle(angle, 1, -1, 0);
		canvas.translate(0, -ROTATE_AXIS * mDisksize);
	}

	
}
