/*
 * Renders a text string as a GL texture drawable and, when the text is wider than an allowed
 * width, scrolls it marquee-style through a clipped window. setText draws the whole string once
 * into a bitmap cache and texture. setMaxWidth, which has to follow setText because setText resets
 * the width limit, switches the drawable to a second clip texture. Each draw then advances a small
 * state machine for the scroll offset and, whenever mChanged is set, copies the visible slice of
 * the cache into the clip bitmap and uploads it. startRolling and stoptRolling start and stop the
 * scrolling, and cleanup releases the bitmaps and textures.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.forWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;
import com.elrilia.nextlauncher.widget.music.until.MyTimer;

/**
 * 由TextView生成的砖固的纹理文字
 */
public class ForgedText extends BitmapGLDrawable {
	// 滚动方式
	private final static int STATUE_ROLLING_BEFORE = 0x064;// 前滚
	private final static int STATUE_ENDWATING = 0x0c8;// 等待结束
	private final static int STATUE_ROLLING_AFTER = 0x012c;// 后滚

	private final static float WAITING_TIME = 2f;// 默认等待时间
	private final static float SPEED = 100f;// 默认滚动速度
	private final static float MAX_DURATION = 0.2f;// 最大间隔时间

	/**
	 * Waiting state after the text has scrolled in to offset 0; computeRollingOffset handles it in
	 * its final else branch, so any state value it does not recognise behaves the same way.
	 */
	private final static int STATUE_STARTWATING = 0;

	/**
	 * Baseline shift for drawing into the cache: with a text size of 40 the baseline sits at y =
	 * 35, five pixels above the bitmap bottom.
	 */
	private final static int OFFSET = -5;

	/**
	 * Shared across instances and created once; only its paint is used, as the template each
	 * instance copies into mPaint.
	 */
	private static TextView sTV;// 用来绘图效果使用
	private String mText;
	/**
	 * Set whenever the clip bitmap needs rebuilding from the cache; draw clears it after
	 * rebuilding.
	 */
	private boolean mChanged = true;
	private Paint mPaint;
	private Bitmap mTextCache;
	private BitmapTexture mClipTextue;
	private MyTimer mTimer = new MyTimer();
	private int mRollingStatue = STATUE_ROLLING_BEFORE;
	private int mTextWidth;
	private int mTextHeight;
	/**
	 * Width of the visible window; it equals mTextWidth after setText until setMaxWidth narrows
	 * it.
	 */
	private int mMaxWidth;
	/**
	 * Left edge of the window in cache pixels; negative values mean the text has not fully entered
	 * from the right yet.
	 */
	private float mOffset;// 滚动的偏移值
	private Canvas mTextureCanvas = new Canvas();// 纹理用画布
	private Bitmap mClip;
	private Canvas mClipCanvas = new Canvas();
	private Rect mSrcRect = new Rect();
	private Rect mDstRect = new Rect();
	private Context mContext;
	private BitmapTexture mTextTexture;
	/**
	 * When set, the next draw renders at alpha 0, then clears the flag and requests another draw.
	 */
	private boolean mLockFlag;
	private boolean mCenterFlag;
	private boolean mRollingFlag;

	private GLView mInvalidater;

	public ForgedText(Context context, GLView invalidater) {
		mContext = context;
		if (sTV == null) {
			sTV = new TextView(mContext);
		}
		// Copies the paint so changes made through getPaint stay local to this instance.
		mPaint = new Paint(sTV.getPaint());

		mInvalidater = invalidater;
	}

	public void setText(String text) {
		// Unchanged or empty text leaves the cache, texture and bounds as they are.
		if (mText != null && mText.compareTo(text) == 0) {
			return;
		}
		if (text.length() <= 0) {
			return;
		}
		mText = text;
		Paint paint = mPaint;
		int textWidgth = (int) paint.measureText(text);
		// Cache height is the integer text size, not the font's full line height.
		int textHeight = (int) paint.getTextSize();

		// The bitmap is kept only when the width is unchanged, in which case it is erased and
		// redrawn in place; a different width forces a new bitmap and, below, a new texture.
		if (mTextCache != null && !mTextCache.isRecycled()) {
			if (textWidgth != mTextWidth) {
				mTextCache.recycle();
				mTextCache = null;
				mTextCache = Bitmap.createBitmap(textWidgth, textHeight,
						Bitmap.Config.ARGB_8888);
			} else {
				mTextCache.eraseColor(0);
			}
		} else {
			mTextCache = null;
			mTextCache = Bitmap.createBitmap(textWidgth, textHeight,
					Bitmap.Config.ARGB_8888);
		}
		mTextureCanvas.setBitmap(mTextCache);
		mTextureCanvas.drawText(mText, 0, textHeight + OFFSET, paint);

		if (mTextTexture == null) {
			mTextTexture = new BitmapTexture(mTextCache);
			mTextTexture.register();
		} else {
			if (textWidgth != mTextWidth) {
				mTextTexture.unregister();
				mTextTexture = null;
				mTextTexture = new BitmapTexture(mTextCache);
				mTextTexture.register();
			} else {
				mTextTexture.updateSubImage(mTextCache);
			}
		}

		setTexture(mTextTexture);
		setBounds(0, 0, textWidgth, textHeight);

		// Resetting the limit to the full width cancels any earlier setMaxWidth, so it must be
		// called again after the text changes.
		mMaxWidth = textWidgth;
		mTextWidth = textWidgth;
		mTextHeight = textHeight;
	}

	public Paint getPaint() {
		return mPaint;
	}

	public void setTextCenter(boolean center) {
		mCenterFlag = center;
	}

	public void setMaxWidth(int width) {
		// Zero is ignored; a width not smaller than the text only records the limit and the full
		// texture stays in use.
		if (width != 0) {
			mMaxWidth = width;
			if (mTextWidth > mMaxWidth) {
				if (mClip == null) {
					mClip = Bitmap.createBitmap(mMaxWidth, mTextHeight,
							Bitmap.Config.ARGB_8888);
				} else {
					mClip.recycle();
					mClip = null;
					mClip = Bitmap.createBitmap(mMaxWidth, mTextHeight,
							Bitmap.Config.ARGB_8888);
					mClip.eraseColor(0);
				}
				if (mClipTextue == null) {
					mClipTextue = new BitmapTexture(mClip);
					mClipTextue.register();
				} else {
					mClipTextue.unregister();
					mClipTextue = new BitmapTexture(mClip);
					mClipTextue.register();
				}
				// Forces the next draw to fill the newly allocated clip before it is shown.
				mChanged = true;
				setTexture(mClipTextue);
				lock();
			}
		}
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (mText == null) {
			return;
		}
		// While rolling, each frame advances the offset and posts another invalidate, so the
		// animation keeps running without outside calls.
		if (mRollingFlag && mTextWidth > mMaxWidth) {
			computeRollingOffset();
			if (mInvalidater != null) {
				mInvalidater.postInvalidate();
			}
		}

		if (mTextWidth > mMaxWidth && mChanged) {
			mChanged = false;
			try {
				generateClipedTexture();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Shifts left by half the visible width so the drawable is centred on its origin; a
		// 200-pixel window moves by 100.
		if (mCenterFlag) {
			canvas.save();
			int offset;
			if (mTextWidth > mMaxWidth) {
				offset = mMaxWidth >> 1;
			} else {
				offset = mTextWidth >> 1;
			}
			canvas.translate(-offset, 0);
		}

		if (mLockFlag) {
			setAlpha(0);
		}

		super.draw(canvas);

		if (mLockFlag) {
			setAlpha(255);
			unlock();
			if (mInvalidater != null) {
				mInvalidater.invalidate();
			}
		}

		if (mCenterFlag) {
			canvas.restore();
		}
	}

	/**
	 * 判断当前是否为滚动状态
	 */
	public boolean isRolling() {
		return mRollingFlag;
	}

	private void computeRollingOffset() {
		mTimer.computeTime();
		if (mTimer.getDuration() > MAX_DURATION) {
			// 时间间隔过长，初始化一下时间
			mTimer.inti();
		} else {
			float duration = mTimer.getDuration();
			// Entering phase: the offset climbs from -mMaxWidth by SPEED times the frame duration;
			// a duration of 0.016 adds 1.6 per frame until the offset passes 0 and snaps to the
			// waiting state.
			if (mRollingStatue == STATUE_ROLLING_BEFORE) {
				mOffset += (duration * SPEED);
				if (mOffset > 0) {
					mRollingStatue = STATUE_STARTWATING;
					mOffset = 0;
					mTimer.inti();
				}
				mChanged = true;
			} else if (mRollingStatue == STATUE_ROLLING_AFTER) {
				// Exit phase: the window keeps moving right until it passes mTextWidth, where the
				// text has fully left the window.
				mOffset += (duration * SPEED);
				if (mOffset > mTextWidth) {
					mRollingStatue = STATUE_ENDWATING;
					mOffset = mTextWidth;
					mTimer.inti();
				}
				mChanged = true;
			} else if (mRollingStatue == STATUE_ENDWATING) {
				// End of a cycle: jumps straight back to the entering position without a pause.
				mOffset = -mMaxWidth;
				mRollingStatue = STATUE_ROLLING_BEFORE;
				mChanged = true;
				mTimer.inti();
			} else {
				// Pause at offset 0 with the start of the text visible, until the timer exceeds
				// WAITING_TIME.
				if (mTimer.getLastTime() > WAITING_TIME) {
					mRollingStatue = STATUE_ROLLING_AFTER;
					mTimer.inti();
					mChanged = true;
				}
			}
		}
	}

	/**
	 * Repeated calls while already rolling do not restart the cycle.
	 */
	public void startRolling() {
		if (!isRolling()) {
			mRollingFlag = true;
			mRollingStatue = STATUE_ROLLING_BEFORE;
			mOffset = -mMaxWidth;
			mTimer.inti();
		}
	}

	public void stoptRolling() {
		if (isRolling()) {
			mRollingFlag = false;
			// Offset 0 together with mChanged makes the next draw show the text from its start.
			mOffset = 0;
			mChanged = true;
		}
	}

	private void generateClipedTexture() {
		if (mClipCanvas == null) {
			mClipCanvas = new Canvas();
		}
		// Takes a window of mMaxWidth pixels starting at the offset and copies it 1:1 into the
		// clip; the clip is erased first so pixels from the previous frame do not remain.
		int offset = (int) (mOffset);
		mSrcRect.left = offset;
		mSrcRect.right = mMaxWidth + offset;
		mSrcRect.top = 0;
		mSrcRect.bottom = mTextHeight;
		mDstRect.set(0, 0, mMaxWidth, mTextHeight);
		mClip.eraseColor(0);
		mClipCanvas.setBitmap(mClip);
		mClipCanvas.drawBitmap(mTextCache, mSrcRect, mDstRect, null);
		mClipTextue.updateSubImage(mClip);
		// Bounds narrow to the window so the drawable covers only the visible width.
		setBounds(0, 0, mMaxWidth, mTextHeight);
	}

	public void cleanup() {
		if (mTextCache != null) {
			mTextCache.recycle();
			mTextCache = null;
		}
		if (mClipTextue != null) {
			mClipTextue.unregister();
			mClipTextue = null;
		}
		if (mTextTexture != null) {
			mTextTexture.unregister();
			mTextTexture = null;
		}

		if (mClipCanvas != null) {
			mClipCanvas = null;
		}
		if (mClip != null) {
			mClip.recycle();
			mClip = null;
		}
		// With mText null, draw returns immediately until setText is called again.
		if (mText != null) {
			mText = null;
		}
		clear();
	}

	public String getText() {
		return mText;
	}

	public void lock() {
		mLockFlag = true;
	}

	public void unlock() {
		mLockFlag = false;
	}
}
