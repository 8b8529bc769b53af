/*
 * Draws one bitmap sprite placed by an IPathManeger. On each draw the current alpha, taken from
 * the interpolator while it runs, goes to the motion, which fills shared scratch vectors.
 * PositionInfoPhraser turns those into a matrix and an offset scaled by the view size, and the
 * sprite is drawn centred on that point. setSize and setBitmap must both run before drawing gives
 * a placed sprite.
 */
package com.elrilia.nextlauncher.widget.music.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.Interpolator2;
import com.evrotia.gl.math.Vector3;
import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.render.TextureLoader;

/**
 * Layer that draws one bitmap sprite placed by an IPathManeger, centred in a view of mViewWidth
 * by mViewHeight.
 */
public class AnimatedImage implements Layer {
	/**
	 * Scratch vectors shared by every instance, along with sMatrix and sVector, so each draw
	 * overwrites them and draws must not overlap.
	 */
	private static Vector3[] sTempVectors;
	private IPathManeger mMotion;
	/**
	 * This is more than opacity: the motion uses this value to position the sprite.
	 */
	private float mAlpha;
	private boolean mVisible;
	private Vector3 mTransform;
	private int mWidth;
	private int mHeight;
	private int mViewWidth;
	private int mViewHeight;
	private BitmapSprite mDrawable;
	private Interpolator2 mInterpolator;
	
	static{
		sTempVectors = new Vector3[] { new Vector3(), new Vector3(), new Vector3() };
	}
	
	public AnimatedImage() {
		mVisible = true;
		mTransform = new Vector3();
	}

	@Override
	public float getAlpha() {
		return mAlpha;
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (mMotion == null) {
			return;
		}
		// While unfinished, the interpolator overrides setAlpha every frame; afterwards its last
		// value stays.
		if (mInterpolator != null && !mInterpolator.isFinished()) {
			mAlpha = mInterpolator.getValue();
		}
		mMotion.getObjectPositionInfo(sTempVectors, mAlpha);
		canvas.save();
		// The origin moves to the view centre, e.g. (240, 400) in a 480x800 view.
		canvas.translateFlipY((float) (mViewWidth >> 1),
				(float) (mViewHeight >> 1));
		sTempVectors[0].add(mTransform);
		PositionInfoPhraser.phraseInfo(sTempVectors, sMatrix, sVector);
		// The motion's offset is in view units: x of 0.5 in a 480-wide view moves 240 pixels, and
		// z is scaled by width too.
		canvas.translate(sVector[0] * (float) mViewWidth, sVector[1]
				* (float) mViewHeight, sVector[2] * (float) mViewWidth);
		canvas.concatMatrix(sMatrix, 0);
		// Shifting back by half the sprite size puts the sprite's centre, not its corner, on the
		// point.
		canvas.translateFlipY((float) (-mWidth >> 1), (float) (-mHeight >> 1));
		if (mDrawable != null)
			mDrawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	@Override
	public void setMotion(IPathManeger animationcurve) {
		mMotion = animationcurve;
	}

	public void setInterpolator(Interpolator2 interpolator2) {
		mInterpolator = interpolator2;
	}

	public void start() {
		if (mInterpolator != null) {
			mInterpolator.start();
		}
	}

	@Override
	public void setSize(int width, int height) {
		mViewWidth = width;
		mViewHeight = height;
	}

	public boolean isVisible() {
		return mVisible;
	}

	@Override
	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public void setBitmap(Bitmap bitmap, int width, int height,
			boolean autoRecycle) {
		if (mDrawable != null) {
			mDrawable.clear();
		} else {
			mDrawable = new BitmapSprite(new BitmapDrawable(bitmap));
		}
		// Target area over source area: a 512x512 bitmap shown at 256x256 gives 0.25 and is scaled
		// into a new bitmap. At 480x480 the ratio is about 0.88, so the source is uploaded
		// unchanged and not recycled.
		float ratio = (float) width * height
				/ (bitmap.getWidth() * bitmap.getHeight());
		if (ratio < 0.75F) {
			Bitmap curBitmap = Bitmap.createBitmap(width, height,
					android.graphics.Bitmap.Config.ARGB_8888);
			android.graphics.Canvas canvas = new Canvas(curBitmap);
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
			mDrawable.setTexture(new TextureLoader(curBitmap));
			if (autoRecycle) {
				bitmap.recycle();
			}
		}
		else {
			mDrawable.setTexture(new TextureLoader(bitmap));
		}
		setBoundsSize(width, height);
	}

	public void setBitmapAuto(Bitmap bitmap, boolean autoRecycle) {
		setBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), autoRecycle);
	}

	/**
	 * Needs a drawable, so call it after setBitmap; mWidth and mHeight then centre the sprite in
	 * draw.
	 */
	public void setBoundsSize(int width, int height) {
		mDrawable.setBounds(0, 0, width, height);
		mWidth = width;
		mHeight = height;
	}

	public int getWidth() {
		return mWidth;
	}

	public void pause() {
		if (mInterpolator != null) {
			mInterpolator.pause();
		}
	}

	public void resume() {
		if (mInterpolator != null) {
			mInterpolator.resume();
		}
	}

	public void recycle() {
		if (mDrawable != null) {
			mDrawable.clear();
			mDrawable = null;
		}
	}

	public BitmapSprite getDrawable() {
		return mDrawable;
	}

	public Interpolator2 getInterpolator() {
		return mInterpolator;
	}

	private static float sMatrix[] = new float[16];
	private static float sVector[] = new float[3];
}
