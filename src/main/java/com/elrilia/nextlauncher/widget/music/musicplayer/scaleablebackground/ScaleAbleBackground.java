/*
 * Reveals or hides a background image by compositing on the CPU each frame. A white oval around
 * the chosen point is drawn into a transparent bitmap, the source image is multiplied over it, and
 * the result is uploaded into the texture this GL drawable shows. The oval radius grows from 0 to
 * the distance of the farthest image corner for spread, or shrinks back for shrink, following the
 * timer's elapsed time against mDuration. Two cache bitmaps alternate as the drawing target. When
 * time runs out, the full source is uploaded and the completion runnable runs.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.scaleablebackground;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;

public class ScaleAbleBackground extends BitmapGLDrawable {
	private int mCenterX;
	private int mCenterY;
	private int mTrueCenterX;
	private int mTrueCenterY;

	private int mMaxRaduis;

	private float mHeightRatio;

	private MyTimer mTimer;

	private float mDuration;

	private Bitmap mSrcBackGroundBitmap;

	private Bitmap mdstBackGroundBitmap;

	private Bitmap mdstBackGroundBitmapCache1;

	private Bitmap mdstBackGroundBitmapCache2;

	private BitmapTexture mTexture;

	private Canvas mCanvasCache;

	private boolean mAnimationIngFlag;

	private GLView mInvalidater;

	private Runnable mAfterRunnable;

	private int mOreination;

	private Paint mDstPaint;

	private Paint mBlendtPaint;

	private Xfermode mBlendRegular;

	// 初始化时的参数
	private int mBackgroundResId;

	private Resources mResource;

	private static final int SPREAD = 1;
	private static final int SHRINK = 2;

	// 备用的drawable缓存，当开始第一帧的时候使用，第一帧的时候会绘制这个bitmap
	private BitmapGLDrawable mBackupDrawable;

	// 真的只有第一帧才这么做，其他都不需要
	private boolean mFirstFrameFlag;

	// 决定本帧使用哪一个缓存bitmap
	private boolean mBitmapCacheFlag;

	public ScaleAbleBackground(Resources r, int centerX, int centerY,
			int backGroundResId, float duration, int maxRaduis) {
		mCenterX = centerX;
		mCenterY = centerY;
		mDuration = duration;
		mBackgroundResId = backGroundResId;
		mResource = r;
		mMaxRaduis = maxRaduis;
	}

	/**
	 * Can be called again because clean runs first. Everything below is built only if decoding
	 * returns a bitmap; otherwise the fields stay null and start calls cannot run.
	 */
	public void init() {
		clean();
		mSrcBackGroundBitmap = BitmapFactory.decodeResource(mResource,
				mBackgroundResId);
		if (mSrcBackGroundBitmap != null) {
			mBackupDrawable = new BitmapGLDrawable(new BitmapDrawable(
					mSrcBackGroundBitmap));
			mBackupDrawable.register();
			// Both caches match the source size, so the source can be drawn at 0,0 onto either.
			mdstBackGroundBitmapCache1 = Bitmap.createBitmap(
					mSrcBackGroundBitmap.getWidth(),
					mSrcBackGroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			mdstBackGroundBitmapCache1.eraseColor(0x00000000);
			mdstBackGroundBitmapCache2 = Bitmap.createBitmap(
					mSrcBackGroundBitmap.getWidth(),
					mSrcBackGroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			mdstBackGroundBitmapCache2.eraseColor(0x00000000);
			mBitmapCacheFlag = true;
			mTimer = new MyTimer();
			mCanvasCache = new Canvas(mdstBackGroundBitmapCache1);
			mDstPaint = new Paint();
			mDstPaint.setColor(0xFFFFFFFF);
			mBlendtPaint = new Paint();
			// MULTIPLY multiplies both alpha and color. Where the cache is transparent the result
			// stays transparent, and inside the white oval the source keeps its own pixels.
			mBlendRegular = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
			mBlendtPaint.setXfermode(mBlendRegular);
			// The texture is built once from cache 1; later frames only upload new pixels into it.
			mTexture = new BitmapTexture(mdstBackGroundBitmapCache1);
			mTexture.register();
			setTexture(mTexture);
			mDstPaint.setColor(0xFFFFFFFF);
		}
	}

	/**
	 * Also drops the backup drawable and the paints, so init must run again before any start call.
	 */
	public void clean() {
		if (mSrcBackGroundBitmap != null) {
			mSrcBackGroundBitmap.recycle();
			mSrcBackGroundBitmap = null;
		}
		if (mdstBackGroundBitmap != null) {
			mdstBackGroundBitmap = null;
		}
		if (mdstBackGroundBitmapCache1 != null) {
			mdstBackGroundBitmapCache1.recycle();
			mdstBackGroundBitmapCache1 = null;
			mDstPaint.setColor(0xFFFFFFFF);
		}
		if (mdstBackGroundBitmapCache2 != null) {
			mdstBackGroundBitmapCache2.recycle();
			mdstBackGroundBitmapCache2 = null;
		}
		mBitmapCacheFlag = false;
		mCanvasCache = null;
		if (mTexture != null) {
			mTexture.unregister();
			mTexture = null;
		}
		if (mBackupDrawable != null) {
			mBackupDrawable.clear();
			mBackupDrawable = null;
		}
		mDstPaint = null;
		mBlendtPaint = null;
		mBlendRegular = null;
		mAnimationIngFlag = false;
		mInvalidater = null;
		mFirstFrameFlag = false;
		clear();
	}

	/**
	 * Ignored while an animation runs, so the first runnable and direction are kept.
	 */
	public void startSpreadAnimation(Runnable afterAnimationRunnable,
			GLView invalidater) {
		if (!isInAnimation()) {
			mAfterRunnable = afterAnimationRunnable;
			mAnimationIngFlag = true;
			mOreination = SPREAD;
			mInvalidater = invalidater;
			mTimer.inti();
			mFirstFrameFlag = true;
			updateCenterAndRanduisInfo(invalidater);
		}
	}

	public void startShrinkAnimation(Runnable afterAnimationRunnable,
			GLView invalidater) {
		if (!isInAnimation()) {
			mAfterRunnable = afterAnimationRunnable;
			mAnimationIngFlag = true;
			mOreination = SHRINK;
			mInvalidater = invalidater;
			mTimer.inti();
			mFirstFrameFlag = true;
			updateCenterAndRanduisInfo(invalidater);
		}
	}

	/**
	 * Maps the view center to image pixels and uses the distance to the farthest image corner as
	 * the full radius, with no margin. mHeightRatio stretches the oval vertically by image height
	 * over view height. Example: view 100x200, image 200x400 and center (50,50) give a true center
	 * of (100,100), radius 316 and ratio 2. With a null view, the ratio, radius and backup bounds
	 * keep their earlier values.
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
			mHeightRatio = ((float) imageHeight) / ((float) height);
			mBackupDrawable.setBounds(0, 0, width, height);
		}
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (isInAnimation()) {
			computeTheImageNow();
		}
		// On the first spread frame this drawable is drawn at alpha 0 and made opaque again right
		// after, so nothing of it shows. On the first shrink frame the full source is drawn on top
		// through the backup drawable.
		if (mFirstFrameFlag && mOreination == SPREAD) {
			setAlpha(0);
		}
		super.draw(canvas);
		if (mFirstFrameFlag) {
			if (mOreination == SPREAD) {
				setAlpha(0xFF);
			} else {
				mBackupDrawable.draw(canvas);
			}
			mFirstFrameFlag = false;
		}
	}

	private boolean isInAnimation() {
		return mAnimationIngFlag;
	}

	// 动画精髓
	private void computeTheImageNow() {
		mTimer.computeTime();
		// 两个缓存bitmap交替使用
		if (mBitmapCacheFlag) {
			// Cache 1 and cache 2 serve on alternate frames; the flag flips just below.
			mdstBackGroundBitmap = mdstBackGroundBitmapCache1;
		} else {
			mdstBackGroundBitmap = mdstBackGroundBitmapCache2;
		}
		mdstBackGroundBitmap.eraseColor(0x00000000);
		mBitmapCacheFlag = !mBitmapCacheFlag;
		// Past the duration, the source itself is uploaded, so the final texture shows the whole
		// image in either direction, and no invalidate is requested.
		if (mTimer.getLastTime() > mDuration) {
			mdstBackGroundBitmap.eraseColor(0x00000000);
			mCanvasCache.setBitmap(mdstBackGroundBitmap);
			mCanvasCache.drawBitmap(mSrcBackGroundBitmap, 0, 0, null);
			mTexture.updateSubImage(mSrcBackGroundBitmap);
			animationEnded();
		} else {
			int randuisnow;
			if (mOreination == SPREAD) {
				// Integer radius. Example: with a maximum of 316 at half the duration, spread
				// gives 158 and shrink gives 316-158=158.
				randuisnow = (int) ((mTimer.getLastTime() / (float) mDuration) * mMaxRaduis);
			} else {
				randuisnow = mMaxRaduis
						- (int) ((mTimer.getLastTime() / (float) mDuration) * mMaxRaduis);
			}
			mdstBackGroundBitmap.eraseColor(0x00000000);
			mCanvasCache.setBitmap(mdstBackGroundBitmap);
			// The horizontal radius is r and the vertical one is r*mHeightRatio. Example: true
			// center (100,100), r 158 and ratio 2 give left -58, top -216, right 258 and bottom
			// 416.
			RectF ovalRect = new RectF(mTrueCenterX - randuisnow,
					mTrueCenterY + (-randuisnow * mHeightRatio), mTrueCenterX
							+ randuisnow, mTrueCenterY + randuisnow
							* mHeightRatio);
			mCanvasCache.drawOval(ovalRect, mDstPaint);
			mCanvasCache.drawBitmap(mSrcBackGroundBitmap, 0, 0, mBlendtPaint);
			mTexture.updateSubImage(mdstBackGroundBitmap);
			if (mInvalidater != null) {
				mInvalidater.invalidate();
			}
		}
	}

	/**
	 * Clears the flag before the runnable, so the runnable can start a new animation.
	 */
	private void animationEnded() {
		mAnimationIngFlag = false;
		if (mAfterRunnable != null) {
			mAfterRunnable.run();
		}
	}
}
