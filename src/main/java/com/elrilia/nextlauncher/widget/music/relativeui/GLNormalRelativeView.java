/*
 * Places one bitmap on a GL canvas at a point along a path, chosen by a relative position that a
 * running animation may replace each frame. The path's normalized output becomes canvas units
 * through the world size from setWorldSize. The image must be given with setImage, which sets its
 * size through setImageSize, before drawing shows anything.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.IMusicAnimation;
import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.util.Vector3f;

public class GLNormalRelativeView implements IRelativeDrawableObject {
	private static final float COMPRESS_KEY = 0.75f;
	private static final int POS_NUM = 3;
	private static final int MATRIX4X4_NUM = 16;
	/**
	 * These scratch buffers are static, so every instance shares them; each draw refills them from
	 * the path before reading them.
	 */
	private static Vector3f[] sResult = { new Vector3f(), new Vector3f(),
			new Vector3f() };
	private static float[] sRotateMatrix = new float[MATRIX4X4_NUM];
	private static float[] sPosition = new float[POS_NUM];
	private IPathManeger mPathList;
	private IMusicAnimation mAnime;
	private BitmapGLDrawable mDiskImage;
	private int mWidth;
	private int mHeight;
	private float mRePos;
	private int mWorldWidth;
	private int mWorldHeight;
	private boolean mVisible = true;
	private Vector3f mOffSet = new Vector3f();
	
	@Override
	public float getRelativePos() {
		return mRePos;
	}

	@Override
	public void drawSeflt(GlCanvas canvas) {
		if (mPathList != null) {
			// While the animation runs, its value overwrites mRePos each frame. Once it ends, the
			// last value stays until setRelativePos changes it.
			if (mAnime != null && !mAnime.isAnimationEnd()) {
				mRePos = mAnime.getRelativePositionNow();
			}
			mPathList.getObjectPositionInfo(sResult, mRePos);
			canvas.save();
			// 该translate这里是为了将缩放点定为屏幕中点而添加（缩放在逆变换中进行，因此要在所有效果之前，最后应用）
			canvas.translate(mWorldWidth >> 1, mWorldHeight >> 1);
			// The offset is added to the first result vector before phraseInfo, so it is in the
			// path's normalized units.
			sResult[0].add(mOffSet);
			PositionInfoPhraser.phraseInfo(sResult, sRotateMatrix, sPosition);
			// The position is a fraction of the world: x scales by width, y by height and z also
			// by width. For example, 0.25 in an 800-wide world moves 200 pixels.
			canvas.translate(sPosition[0] * mWorldWidth,
					sPosition[1] * mWorldHeight, sPosition[2]
							* mWorldWidth);
			canvas.concat(sRotateMatrix, 0);
			// 以图像中心为原点绘制
			canvas.translate(-mWidth >> 1, -mHeight >> 1);
			if (mDiskImage != null) {
				mDiskImage.draw(canvas);
			}
			canvas.restore();
		}
	}
	
	protected void onResultPhareseEnd(Vector3f[] result) {
		
	}

	@Override
	public void setRelativePos(float pos) {
		mRePos = pos;
	}

	@Override
	public void setPath(IPathManeger pathList) {
		mPathList = pathList;
	}

	@Override
	public void setAnimation(IMusicAnimation anime) {
		mAnime = anime;
	}

	@Override
	public void startAnimation() {
		mAnime.startAnimation();
	}

	@Override
	public void setWorldSize(int width, int height) {
		mWorldWidth = width;
		mWorldHeight = height;
	}

	@Override
	public boolean isNeedToDraw() {
		return mVisible;
	}

	@Override
	public void setDiskVisible(boolean visible) {
		mVisible = visible;
	}
	
	@Override
	public void setImage(Bitmap image, int displayWidth, int displayHeight,
			boolean autoRelease) {
		// An existing drawable is cleared and reused; a new one is built from the image only when
		// none exists.
		if (mDiskImage != null) {
			mDiskImage.clear();
		} else {
			mDiskImage = new BitmapGLDrawable(new BitmapDrawable(image));
		}
		// Resamples only when the display area is under 75% of the bitmap's. A 200x200 bitmap
		// shown at 150x150 gives 0.5625 and is copied; at 190x190 it gives 0.9025, and the source
		// is used directly and not recycled, even with autoRelease.
		if ((float) displayWidth * displayHeight
				/ (image.getWidth() * image.getHeight()) < COMPRESS_KEY) {
			Bitmap dst = Bitmap.createBitmap(displayWidth, displayHeight,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(dst);
			canvas.drawBitmap(image, null, new Rect(0, 0, displayWidth,
					displayHeight), null);
			mDiskImage.setTexture(new BitmapTexture(dst));
			if (autoRelease) {
				image.recycle();
			}
		} else {
			mDiskImage.setTexture(new BitmapTexture(image));
		}
		setImageSize(displayWidth, displayHeight);
	}
	
	@Override
	public void setImage(Bitmap image, boolean autoRelease) {
		setImage(image, image.getWidth(), image.getHeight(), autoRelease);
	}
	
	@Override
	public void setImageSize(int width, int height) {
		// Needs mDiskImage, so setImage must have run first; this size is also what drawSeflt
		// centres on.
		mDiskImage.setBounds(0, 0, width, height);
		mWidth = width;
		mHeight = height;
	}

	@Override
	public int getWidth() {
		return mWidth;
	}

	@Override
	public int getHeight() {
		return mHeight;
	}
	
	@Override
	public void pauseAnime() {
		if (mAnime != null) {
			mAnime.pauseAnime();
		}
	}
	
	@Override
	public void resumeAnime() {
		if (mAnime != null) {
			mAnime.resumeAnime();
		}
	}
	
	/**
	 * A later setImage builds a fresh drawable; setImageSize cannot run until then.
	 */
	public void cleanUp() {
		if (mDiskImage != null) {
			mDiskImage.clear();
			mDiskImage = null;
		}
	}
	
	public BitmapGLDrawable getImageDrawable() {
		return mDiskImage;
	}
	
	public IMusicAnimation getAnimation() {
		return mAnime;
	}
}
