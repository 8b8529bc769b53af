/*
 * Reveals or hides a background image through a mask on this GL drawable. init decodes the image
 * into a texture and sets a mask bitmap. A start call picks spread or shrink, records the view and
 * resets the timer. Each draw during an animation advances an accumulated time and turns it into a
 * radius, which rises from 0 to the maximum or falls back. That radius rewrites the texture
 * coordinates so a square twice the radius wide is centered on the center point. Once the time
 * passes mDuration, the flag drops and the completion runnable runs.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.scaleablebackground;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.graphics.MaskBitmapGLDrawable;
import com.evrotia.gl.view.GLView;

public class ScalMaskAbleBackground extends MaskBitmapGLDrawable {
	private int mCenterX;
	private int mCenterY;
	private int mTrueCenterX;
	private int mTrueCenterY;

	private Resources mResource;

	private int mMaxRaduis;

	private MyTimer mTimer;

	private float mDuration;

	private float mLastTime;

	private Bitmap mSrcBackGroundBitmap;

	private boolean mAnimationIngFlag;

	private GLView mInvalidater;

	private Runnable mAfterRunnable;

	private int mOreination;

	// 初始化时的参数
	private int mBackgroundResId;

	private int mHeight;

	private int mWidth;

	private BitmapTexture mImageTexture;

	private static final int SPREAD = 1;
	private static final int SHRINK = 2;

	public ScalMaskAbleBackground(Resources r, int centerX, int centerY,
			int backGroundResId, float duration, int maxRaduis) {
		mCenterX = centerX;
		mCenterY = centerY;
		mDuration = duration;
		mBackgroundResId = backGroundResId;
		mResource = r;
		mMaxRaduis = maxRaduis;
	}

	/**
	 * Can be called again because clean first releases the earlier bitmap and texture. It must run
	 * before any start call, since those use mTimer and the bitmap.
	 */
	public void init() {
		clean();
		mSrcBackGroundBitmap = BitmapFactory.decodeResource(mResource,
				mBackgroundResId).copy(Bitmap.Config.ARGB_8888, true);
		mTimer = new MyTimer();
		mImageTexture = BitmapTexture.createSharedTexture(mSrcBackGroundBitmap);
		setTexture(mImageTexture);
		setFilterBitmap(new BitmapDrawable(BitmapFactory.decodeResource(
				mResource, R.drawable.animation_mask)));
		register();
	}

	/**
	 * Swaps in the inverse mask resource and centers the effect on the view, then runs an ordinary
	 * spread, which resets the timer again.
	 */
	public void startQuitAnimation(Runnable afterAnimationRunnable,
			GLView invalidater) {
		mTimer.inti();
		setFilterBitmap(new BitmapDrawable(BitmapFactory.decodeResource(
				mResource, R.drawable.animation_mask_anti)));
		mCenterX = invalidater.getWidth() >> 1;
		mCenterY = invalidater.getHeight() >> 1;
		startSpreadAnimation(afterAnimationRunnable, invalidater);
	}

	/**
	 * mTimer is kept, but a start call with a view reads the bitmap nulled here, so init has to
	 * run again first.
	 */
	public void clean() {
		unregister();
		if (mSrcBackGroundBitmap != null) {
			mSrcBackGroundBitmap.recycle();
			mSrcBackGroundBitmap = null;
		}
		if (mImageTexture != null) {
			mImageTexture.unregister();
			mImageTexture = null;
		}
		mAnimationIngFlag = false;
		mInvalidater = null;
		clear();
	}

	/**
	 * Restarts even while an animation runs, replacing its runnable without running it.
	 */
	public void startSpreadAnimation(Runnable afterAnimationRunnable,
			GLView invalidater) {
		mAfterRunnable = afterAnimationRunnable;
		mAnimationIngFlag = true;
		mOreination = SPREAD;
		mInvalidater = invalidater;
		mTimer.inti();
		mLastTime = 0;
		updateCenterAndRanduisInfo(invalidater);
	}

	public void startShrinkAnimation(Runnable afterAnimationRunnable,
			GLView invalidater) {
		mAfterRunnable = afterAnimationRunnable;
		mAnimationIngFlag = true;
		mOreination = SHRINK;
		mInvalidater = invalidater;
		mTimer.inti();
		mLastTime = 0;
		updateCenterAndRanduisInfo(invalidater);
	}

	/**
	 * Maps the view-space center onto image pixels, then sets the radius to the distance to the
	 * farthest image corner, times 1.2. Example: view 100x200, image 200x400 and center (50,50)
	 * give a true center of (100,100). The bottom corners are farthest, at
	 * sqrt(100*100+300*300)=316, so the radius is 379. With a null view nothing changes, mWidth
	 * and mHeight included.
	 */
	private void updateCenterAndRanduisInfo(GLView invalidater) {
		if (invalidater != null) {
			int width = invalidater.getWidth();
			int height = invalidater.getHeight();
			int imageWidth = mSrcBackGroundBitmap.getWidth();
			int imageHeight = mSrcBackGroundBitmap.getHeight();
			mTrueCenterX = (int) ((mCenterX / (float) width) * imageWidth);
			mTrueCenterY = (int) ((mCenterY / (float) height) * imageHeight);

			int toleft = mTrueCenterX;
			int totop = mTrueCenterY;
			int toright = imageWidth - mTrueCenterX;
			int tobottom = imageHeight - mTrueCenterY;

			int toLT = toleft * toleft + totop * totop;
			int toRT = toright * toright + totop * totop;
			int toLB = toleft * toleft + tobottom * tobottom;
			int toRB = toright * toright + tobottom * tobottom;
			int maxRaduis = Math.max(toLT, toRT);
			mMaxRaduis = (int) Math.sqrt((Math.max(Math.max(maxRaduis, toLB),
					toRB)));
			mMaxRaduis = (int) (mMaxRaduis * 1.2f);
			mWidth = width;
			mHeight = height;
		}
	}

	private boolean isInAnimation() {
		return mAnimationIngFlag;
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (isInAnimation()) {
			computeTheImageNow();
		}
		super.draw(canvas);
	}

	// 动画精髓
	private void computeTheImageNow() {
		mTimer.computeTime();
		// Frame gaps above 0.05 add nothing, so a stall pauses the animation instead of jumping
		// ahead.
		mLastTime += mTimer.getDuration() > 0.05f ? 0 : mTimer.getDuration();
		if (mLastTime > mDuration) {
			animationEnded();
		} else {
			float randuisnow;
			if (mOreination == SPREAD) {
				randuisnow = (mLastTime / mDuration) * mMaxRaduis;
			} else {
				randuisnow = mMaxRaduis - (mLastTime / mDuration)
						* mMaxRaduis;
			}
			// A zero radius would divide by zero below; the tiny value keeps the coordinates
			// finite.
			if (randuisnow == 0) {
				randuisnow = 0.001f;
			}
			// Example: radius 100, center x 50 and width 100 give lx 0.25 and rx 0.75. The view's
			// 100 pixels then span half the texture, so the texture covers 200 pixels.
			float lx = 0.5f - mCenterX / (2 * randuisnow);
			float rx = 0.5f + (mWidth - mCenterX) / (2 * randuisnow);
			float ty = 0.5f - mCenterY / (2 * randuisnow);
			float by = 0.5f + (mHeight - mCenterY) / (2 * randuisnow);
			setTexCoord(new float[] { lx, ty, lx, by, rx, ty, rx, by });
			if (mInvalidater != null) {
				mInvalidater.invalidate();
			}
		}
	}

	/**
	 * Clears the flag before the runnable, so the runnable may start a new animation; the last
	 * coordinates stay.
	 */
	private void animationEnded() {
		mAnimationIngFlag = false;
		if (mAfterRunnable != null) {
			mAfterRunnable.run();
		}
	}

	public void changeCenter(int centerX, int centerY) {
		mCenterX = centerX;
		mCenterY = centerY;
	}

	/**
	 * Restores the normal mask, which startQuitAnimation replaces with the inverse one.
	 */
	public void initMask(int cx, int cy) {
		changeCenter(cx, cy);
		setFilterBitmap(new BitmapDrawable(BitmapFactory.decodeResource(
				mResource, R.drawable.animation_mask)));
	}
}
