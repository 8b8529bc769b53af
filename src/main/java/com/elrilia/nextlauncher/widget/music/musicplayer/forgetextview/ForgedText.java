/*
 * Renders one line of text as a GL texture drawable that can clip, scroll, fade and center the
 * text. setText draws the string into a cached bitmap and uploads it as the texture. setMaxWidth
 * decides whether clipping applies, and it must follow setText because setText resets the width
 * limit. Each draw call advances the fade and scroll state and turns the scroll offset into
 * texture coordinates. While scrolling continues, it asks the owning GLView to redraw. setText,
 * setMaxWidth, cleanup and the clip update all lock on the shared paint.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;

public class ForgedText extends BitmapGLDrawable{
	
	/**
	 * One-pixel bitmap that the text canvas is pointed at after drawing, so the canvas does not
	 * keep the text cache as its target between calls.
	 */
	private static final Bitmap BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
	
	private static final float WAITING_TIME = 2.0F;

	private static final float MAX_DURATION = 0.2F;

	/**
	 * Scroll speed in text-bitmap pixels per timer unit: a frame delta of 0.016 moves the offset
	 * by 1.6 pixels.
	 */
	private static final float SPEED = 100;
	
	/**
	 * Scroll states: STARTWATING pauses at offset 0, ROLLING_AFTER moves the text out to the left
	 * until the offset passes the text width, ENDWATING jumps back, and ROLLING_BEFORE brings the
	 * text in from the right until the offset reaches 0.
	 */
	private static final int STATUE_STARTWATING = 0;
	
	private static final int STATUE_ROLLING_BEFORE = 100;
	
	private static final int STATUE_ROLLING_AFTER = 300;
	
	private static final int STATUE_ENDWATING = 200;
	
	private static final float BYTE_MAX = 255.0F;

	private static final float FADINGSPEED = 1.0F;
	
	private static final int OFFSET = -5;
	
	/**
	 * Shared TextView, created once with the first context. Each instance copies its paint, so
	 * later changes through getPaint affect only that instance.
	 */
	private static TextView sTV;
	
	/**
	 * Left edge of the visible window, in pixels of the text bitmap. It is negative while the text
	 * enters from the right.
	 */
	private float mOffset;
	
	/**
	 * Set whenever the offset or the clip width changes, so draw recomputes texture coordinates
	 * only then.
	 */
	private boolean mChanged = true;
	
	private MyTimer mTimer = new MyTimer();
	
	private Paint mPaint;
	
	private BitmapTexture mClipTextue;
	
	private float mAlphaFactor;
	
	private int mMaxWidth;
	
	private boolean mRollingFlag;
	
	private int mRollingStatue = STATUE_ROLLING_BEFORE;
	
	private Canvas mClipCanvas;
	
	private Bitmap mClip;

	private BitmapTexture mTextTexture;

	private Bitmap mTextCache;

	private int mTextWidth;

	private int mTextHeight;

	private Canvas mTextureCanvas = new Canvas();

	private boolean mCenterFlag;
	
	/**
	 * When set, the next draw renders fully transparent and then clears the flag, which hides the
	 * frame drawn right after setMaxWidth.
	 */
	private boolean mLockFlag;
	
	private boolean mFadingFlag;
	
	/**
	 * True fades out toward alpha 0, and false fades in toward 1.
	 */
	private boolean mFadingOrentationFlag;
	
	private Runnable mFadeEndListener;
	
	private MyTimer mFadingTimer;
	
	private Rect mSrcRect;
	
	private Rect mDstRect;
	
	private Context mContext;
	
	private GLView mInvalidater;
	
	private String mText;
	
	public ForgedText(Context context, GLView v) {
		super();
		mSrcRect = new Rect();
		mDstRect = new Rect();
		mAlphaFactor = 1.0F;
		mClipCanvas = new Canvas();
		mContext = context;
		if (sTV == null) {
			sTV = new TextView(mContext);
		}
		mPaint = new Paint(sTV.getPaint());
		mInvalidater = v;
	}
	
	/**
	 * Ignores empty text and text equal to the current one. A new cache bitmap and texture are
	 * made only when the measured width changes. Otherwise the bitmap is cleared and its pixels
	 * are re-uploaded in place. The bitmap is 2 pixels wider and 5 taller than the measured text,
	 * leaving room around the glyphs drawn at x=1 with baseline y=textHeight.
	 */
	public void setText(String text) {
		boolean newbitmap = true;
		synchronized (mPaint) {
			if ((mText == null || mText.compareTo(text) != 0) && text.length() > 0) {
				mText = text;
				Paint tvpaint = mPaint;
				int textWidgth = (int)tvpaint.measureText(text);
				int textHeight = (int)tvpaint.getTextSize();
				
				if (mTextCache == null || mTextCache.isRecycled()) {
					mTextCache = null;
					mTextCache = Bitmap.createBitmap(textWidgth + 2, textHeight + 5, Bitmap.Config.ARGB_8888);
				} else if (textWidgth != mTextWidth){
					mTextCache.recycle();
					mTextCache = null;
					mTextCache = Bitmap.createBitmap(textWidgth + 2, textHeight + 5, Bitmap.Config.ARGB_8888);
				} else {
					newbitmap = false;
				}
				
				synchronized (mTextCache) {
					if (!newbitmap) {
						mTextCache.eraseColor(Color.TRANSPARENT);
					}
					
					mTextureCanvas.setBitmap(mTextCache);
					mTextureCanvas.drawText(mText,1, textHeight, tvpaint);
					mTextureCanvas.setBitmap(BITMAP);
				}
				
				
				if (mTextTexture == null) {
					mTextTexture = new BitmapTexture(mTextCache);
					mTextTexture.register();
				} else if (textWidgth != mTextWidth){
					mTextTexture.unregister();
					mTextTexture = null;
					mTextTexture = new BitmapTexture(mTextCache);
					mTextTexture.register();
				} else {
					mTextTexture.updateSubImage(mTextCache);
				}
				setTexture(mTextTexture);
				
				setBounds(0, 5, textWidgth , textHeight );
				// This resets the width limit to the text width, so an earlier setMaxWidth stops
				// clipping until it is called again.
				mMaxWidth = textWidgth;
				mTextWidth = textWidgth;
				mTextHeight = textHeight;
			}
		}
	}
	
	public Paint getPaint() {
		return mPaint;
	}
	
	public void setTextCenter(boolean position) {
		mCenterFlag = position;
	}
	
	/**
	 * Zero is ignored. Only text wider than the limit gets a clip bitmap and texture sized
	 * maxWidth by the text height. The changed flag makes the next draw set texture coordinates,
	 * and lock hides that draw.
	 */
	public void setMaxWidth(int maxWidth) {
		if (maxWidth == 0) {
			return;
		}
		synchronized (mPaint) {
			mMaxWidth = maxWidth;
			if (mTextWidth > mMaxWidth) {
				if (mClip == null) {
					mClip = Bitmap.createBitmap(mMaxWidth, mTextHeight, Bitmap.Config.ARGB_8888);
				} else {
					mClip.recycle();
					mClip = null;
					mClip = Bitmap.createBitmap(mMaxWidth, mTextHeight, Bitmap.Config.ARGB_8888);
					mClip.eraseColor(Color.TRANSPARENT);
				}

				if (mClipTextue == null) {
					mClipTextue = new BitmapTexture(mClip);
					mClipTextue.register();
				} else {
					mClipTextue.unregister();
					mClipTextue = new BitmapTexture(mClip);
					mClipTextue.register();
				}
				
				mChanged = true;
				
				lock();
				
			}
		}
	}
	
	public void draw(GlCanvas canvas) {
		if (mText != null) {
			if (mFadingFlag) {
				computeFadingFactor();
			}
			// Scrolls only when rolling was started and the text overflows, and invalidating keeps
			// frames coming while it moves.
			if (mRollingFlag && mTextWidth > mMaxWidth) {
				computeRollingOffset();
				if (mInvalidater != null) {
					mInvalidater.invalidate();
				}
			} 
			if (mTextWidth > mMaxWidth) {
				if (mChanged) {
					mChanged = false;
					generateClipedTexture();
				}

			}
			
			// Centering shifts left by half the drawn width, for example 60 for a 120-pixel limit
			// on longer text, so the drawable's origin sits at the text's center.
			if (mCenterFlag ) {
				canvas.save();
				int offset = 0;
				if (mTextWidth > mMaxWidth) {
					offset = mMaxWidth >> 1;
				} else {
					offset = mTextWidth >> 1;
				}
				canvas.translate(-offset, 0);
			}
			// A locked frame draws at alpha 0. Afterwards alpha returns to full and the view is
			// invalidated, so the next frame shows the text.
			if (mLockFlag) {
				setAlpha(0);
			}
			
			super.draw(canvas);
			
			if (mLockFlag) {
				setAlpha((int)BYTE_MAX);
				unlock();
				if (mInvalidater != null) {
					mInvalidater.invalidate();
				}
			}
			
			if (mCenterFlag ) {
				canvas.restore();
			}
		}
	}

	/**
	 * Moves the factor by FADINGSPEED times the timer's latest frame delta, so at speed 1.0 a full
	 * fade needs deltas that add up to 1. Crossing 0 or 1 clamps the factor, stops fading and runs
	 * the end callback once.
	 */
	private void computeFadingFactor() {
		mFadingTimer.computeTime();
		if (mFadingOrentationFlag) {
			mAlphaFactor -= FADINGSPEED * mFadingTimer.getDuration();
			if (mAlphaFactor < 0) {
				mAlphaFactor = 0.0F;
				mFadingFlag = false;
				if (mFadeEndListener != null) {
					mFadeEndListener.run();
				}
			}
		} else {
			mAlphaFactor += FADINGSPEED * mFadingTimer.getDuration();
			if (mAlphaFactor > 1) {
				mAlphaFactor = 1.0F;
				mFadingFlag = false;
				if (mFadeEndListener != null) {
					mFadeEndListener.run();
				}
			}
		}
		setAlpha((int)(BYTE_MAX*mAlphaFactor));
	}

	public boolean isRolling() {
		return mRollingFlag;
	}
	
	/**
	 * A frame gap above MAX_DURATION only restarts the timer, so a stall does not make the text
	 * jump. With text 300 wide and a limit of 100, the offset runs from 0 to 300, jumps to -100,
	 * and returns to 0. It then waits WAITING_TIME before scrolling again.
	 */
	private void computeRollingOffset() {
		
		mTimer.computeTime();
		if (mTimer.getDuration() > MAX_DURATION) {
			mTimer.inti();
		} else {
			float duration = mTimer.getDuration();
			if (mRollingStatue == STATUE_ROLLING_BEFORE) {
				mOffset += duration*SPEED;
				if (mOffset > 0) {
					mRollingStatue = STATUE_STARTWATING;
					mOffset = 0;
					mTimer.inti();
				}
				mChanged = true;
			} else if (mRollingStatue == STATUE_ROLLING_AFTER){
				mOffset += duration*SPEED;
				if (mOffset > mTextWidth) {
					mRollingStatue = STATUE_ENDWATING;
					mOffset = mTextWidth;
					mTimer.inti();
				}
				mChanged = true;
			} else if (mRollingStatue == STATUE_ENDWATING){
				mOffset = -mMaxWidth;
				mRollingStatue = STATUE_ROLLING_BEFORE;
				mChanged = true;
				mTimer.inti();
			} else {
				// The pause state measures total time since the timer restart, not the frame
				// delta.
				if (mTimer.getLastTime() > WAITING_TIME) {
					mRollingStatue = STATUE_ROLLING_AFTER;
					mTimer.inti();
					mChanged = true;
				}
			}
		}
	}
	
	/**
	 * Starts scrolling at once from offset 0 and skips the initial pause. Repeated calls while
	 * rolling keep the current position.
	 */
	public void startRolling() {
		if (!isRolling()) {
			mRollingFlag = true;
			mRollingStatue = STATUE_ROLLING_AFTER;
			mOffset = 0;
			mTimer.inti();
		}
	}
	
	/**
	 * Resets the offset and marks it changed, so the next draw shows the start of the text again.
	 */
	public void stoptRolling() {
		if (isRolling()) {
			mRollingFlag = false;
			mOffset = 0;
			mChanged = true;
		}
	}
	
	/**
	 * Maps the visible window to texture coordinates. With offset 150, text 300 and a limit of
	 * 100, u runs from 0.5 to about 0.833. The bounds shrink to the limit width and to the text
	 * height plus the 5-pixel margin.
	 */
	private void generateClipedTexture() {
		synchronized (mPaint) {
			if (mClipCanvas == null) {
				mClipCanvas = new Canvas();
			}
	
			float width = (float)mMaxWidth/(float)mTextWidth;
			
			float foffset = mOffset/mTextWidth;
			
			setTexCoord(foffset, 0.0F, foffset + width, 1.0F);
			
			setBounds(0, 0, mMaxWidth, mTextHeight + 5);
		}
	}
	
	/**
	 * Releases the bitmaps and textures and clears the text, after which draw renders nothing
	 * until setText is called again.
	 */
	public void cleanup() {
		synchronized (mPaint) {

			if (mTextCache != null) {
				mTextCache.recycle();
				mTextCache = null;
			}
			
			if(mClipTextue != null) {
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
			if (mText != null) {
				mText = null;
			}
			
			clear();
		}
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


	public boolean isInFadeAnimation() {
		return mFadingFlag;
	}


	/**
	 * Fades out from the current factor. The callback replaces any earlier one and runs when alpha
	 * reaches 0.
	 */
	public void startFade(Runnable onEndlistenenr) {
		if (mFadingTimer == null) {
			mFadingTimer = new MyTimer();
		}
		mFadeEndListener = onEndlistenenr;
		mFadingOrentationFlag = true;
		mFadingFlag = true;
		mFadingTimer.inti();
	}
	
	/**
	 * Fades in toward full alpha, sharing the fade timer and the callback slot with startFade.
	 */
	public void startDisPlay(Runnable onEndlistenenr) {
		if (mFadingTimer == null) {
			mFadingTimer = new MyTimer();
		}
		mFadeEndListener = onEndlistenenr;
		mFadingOrentationFlag = false;
		mFadingFlag = true;
		mFadingTimer.inti();
	}
}
