/*
 * Draws a masked GL texture and slides its texture coordinates horizontally according to a percent
 * from 0 to 1. setImage and setMask load the two bitmaps. setlightPercent applies a percent at
 * once. gotoPercent starts a timed animation, and draw advances it each frame through
 * computeAnimation until the duration has passed. mPercentnow holds the last applied percent, so a
 * new animation starts from where the previous one stopped.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.graphics.MaskBitmapGLDrawable;
import com.elrilia.nextlauncher.widget.music.until.MyTimer;

public class WidgethighlightDrawable extends MaskBitmapGLDrawable {
	private BitmapTexture mTexture;
	private static final int POS_NUM = 8;
	/**
	 * These are four u,v pairs. At percent 0, u spans -1.2 to -0.2; at percent 1 it spans 0.8 to
	 * 1.8. v stays at 0 and 1.
	 */
	static final float[] BEGIN_POS = new float[] {-1.2f, 0, -1.2f, 1, -0.2f, 0, -0.2f, 1};
	static final float[] FINAL_POS = new float[] {0.8f, 0, 0.8f, 1, 1.8f, 0, 1.8f, 1};

	private float mSrcpercent;
	private float mDstPersent;
	private float mLastTime;
	private float mPercentnow;
	private boolean mAnimationFlag;
	private float mDuration;
	private MyTimer mTimer = new MyTimer();

	public void setImage(Resources res, int imageres) {
		mTexture = new BitmapTexture(BitmapFactory.decodeResource(res,
				imageres));
		setTexture(mTexture);
		register();
	}

	public void setMask(Resources res, int imageres) {
		setFilterBitmap(new BitmapDrawable(BitmapFactory.decodeResource(res,
				imageres)));
	}

	/**
	 * Each coordinate is blended linearly. At 0.5 the first u is (0.8 - (-1.2)) * 0.5 + (-1.2) =
	 * -0.2. Values outside 0..1 extrapolate beyond both ends.
	 */
	public void setlightPercent(float fpercent) {
		float[] pos = new float[POS_NUM];
		for (int i = 0; i < POS_NUM; i++) {
			pos[i] = (FINAL_POS[i] - BEGIN_POS[i]) * fpercent + BEGIN_POS[i];
		}
		mPercentnow = fpercent;
		setTexCoord(pos);
	}

	/**
	 * Resetting the timer makes elapsed time count from this call. The int and long overloads
	 * divide their argument by 1000 first, so 500 becomes 0.5.
	 */
	public void gotoPercent(float fpercent, float duration) {
		mSrcpercent = mPercentnow;
		mDstPersent = fpercent;
		mAnimationFlag = true;
		mDuration = duration;
		mTimer.inti();
	}

	public void gotoPercent(float fpercent, int duration) {
		gotoPercent(fpercent, duration / 1000f);
	}

	public void gotoPercent(float fpercent, long duration) {
		gotoPercent(fpercent, (float) duration / 1000f);
	}

	public void stopAnimation() {
		mAnimationFlag = false;
	}

	@Override
	public void draw(GlCanvas canvas) {
		// Progress is computed only when a frame is drawn.
		if (mAnimationFlag) {
			computeAnimation();
		}
		super.draw(canvas);
	}

	/**
	 * Once the elapsed time exceeds mDuration, the exact target is applied and the flag is
	 * cleared. Otherwise the percent is interpolated from mSrcpercent toward mDstPersent.
	 */
	private void computeAnimation() {
		mTimer.computeTime();
		mLastTime = mTimer.getLastTime();
		if (mLastTime > mDuration) {
			mPercentnow = mDstPersent;
			setlightPercent(mPercentnow);
			mAnimationFlag = false;
		} else {
			// With source 0, target 1, duration 0.5 and 0.2 elapsed, animepercent is 0.4, so the
			// percent becomes 0.4.
			float animepercent = mLastTime / mDuration;
			mPercentnow = (animepercent * mDstPersent)
					+ ((1f - animepercent) * mSrcpercent);
			setlightPercent(mPercentnow);
		}
	}

}
