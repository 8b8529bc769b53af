/*
 * Renders a string into a bitmap, uploads it as a GL texture and draws it, optionally clipped to a
 * narrower width, scrolled horizontally or faded. setText measures the text with a paint copied
 * from a shared TextView, sizes the bitmap to fit, and creates or updates the texture. setWidth
 * sets the visible width and prepares a clip bitmap when the text is wider. Each frame, draw runs
 * the fade and scroll steps and rewrites the texture coordinates so only a window of the text
 * shows. Bitmap and texture changes happen under the paint lock.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskRenderer;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;

public class MarqueeTextDrawable extends BitmapGLDrawable {

	/**
	 * One-pixel target that the scratch canvas is pointed at after drawing, so the canvas keeps no
	 * reference to a text bitmap that may later be recycled.
	 */
	private static final Bitmap EMPTY_BITMAP = Bitmap.createBitmap(1, 1,
			Bitmap.Config.ARGB_8888);
	private Context context;
	private String text;
	private Bitmap textBitmap;
	/**
	 * Shared by all instances: setText increments it on each bitmap it creates, and
	 * releaseResources decrements it when it recycles one. Above 100, setText notifies the disk
	 * renderer.
	 */
	private static int liveBitmapCount = 0;
	private int bitmapWidth;
	/**
	 * Holds the measured text width after setText, then setWidth replaces it with the visible
	 * width. bitmapWidth keeps the measured width, so bitmapWidth > textWidth means the text
	 * overflows.
	 */
	private int textWidth;
	private int textHeight;
	private Paint paint;
	private boolean needsRedraw = true;
	private FrameTimer scrollTimer = new FrameTimer();
	private float scrollOffset;
	private boolean scrolling;
	/**
	 * Scroll state: 300 scrolls out, 200 jumps back, 100 scrolls back in, and any other value
	 * pauses. See advanceScroll.
	 */
	private int scrollPhase = 100;
	private Canvas scratchCanvas = new Canvas();
	private GLView view;
	private static TextView measureView; // supplies the default text paint
	private BitmapTexture textTexture;
	private BitmapTexture clipTexture;
	private Bitmap clipBitmap;
	private boolean failed;
	private DiskRenderer diskRenderer;
	private FrameTimer fadeTimer;
	private boolean maskAlpha;
	private Runnable onFadeEnd;
	private boolean fading;
	private boolean fadingOut;
	private float fadeAlpha = 1;
	private boolean centered;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private Canvas clipCanvas = new Canvas();

	public MarqueeTextDrawable(Context context, GLView v) {
		this.context = context;
		if (measureView == null)
			measureView = new TextView(context);
		paint = new Paint(measureView.getPaint());
		view = v;
	}

	public MarqueeTextDrawable(Context context, GLView v, DiskRenderer r) {
		this(context, v);
		diskRenderer = r;
	}

	public void setText(String text) {
		if (text == null || text.length() <= 0)
			return;
		if (this.text != null && this.text.compareTo(text) == 0)
			return;

		this.text = text;
		failed = false;
		synchronized (paint) {
			try {
				Paint p = paint;
				int width = (int) p.measureText(text);
				int height = (int) p.getTextSize();
				boolean needsRecycle = false;
				if (textBitmap == null || textBitmap.isRecycled()) {
					textBitmap = null;
					// The bitmap is two pixels wider than the text because drawing starts at x 1.
					// It is five pixels taller than the text size, which leaves room below the
					// baseline at y = height.
					textBitmap = Bitmap.createBitmap(width + 2, height + 5,
							Bitmap.Config.ARGB_8888);
					liveBitmapCount++;
				} else if (width != bitmapWidth) {
					textBitmap.recycle();
					textBitmap = null;
					textBitmap = Bitmap.createBitmap(width + 2, height + 5,
							Bitmap.Config.ARGB_8888);
					liveBitmapCount++;
				} else
					needsRecycle = true;
				synchronized (textBitmap) {
					if (needsRecycle)
						textBitmap.eraseColor(0);
					scratchCanvas.setBitmap(textBitmap);
					scratchCanvas.drawText(text, 1, height, p);
					scratchCanvas.setBitmap(EMPTY_BITMAP);
				}
				if (textTexture == null) {
					textTexture = new BitmapTexture(textBitmap);
					textTexture.register();
				} else if (width != bitmapWidth) {
					textTexture.unregister();
					textTexture = null;
					textTexture = new BitmapTexture(textBitmap);
					textTexture.register();
				} else
					// Reuse the texture. Draw the bitmap into the texture.
					textTexture.updateSubImage(textBitmap);
				setTexture(textTexture);
				setBounds(0, 5, width, height);
				this.textWidth = width;
				bitmapWidth = width;
				textHeight = height;
			} catch (Exception e) {
				// Both exceptions and out-of-memory errors release every resource, which also
				// clears text. They then set failed, which makes draw and setWidth call setText
				// again.
				releaseResources();
				failed = true;
				notifyDiskRenderer();
			} catch (OutOfMemoryError e) {
				releaseResources();
				failed = true;
				notifyDiskRenderer();
			}
			if (liveBitmapCount > 100)
				notifyDiskRenderer();
		}
	}

	private void notifyDiskRenderer() {
		if (diskRenderer != null) {
			diskRenderer.onTextMemoryPressure();
		}
	}

	public Paint getPaint() {
		return paint;
	}

	public void setCentered(boolean b) {
		centered = b;
	}

	public void setWidth(int textWidth) {
		// A width of zero is ignored. Example: text measuring 300 with setWidth(200) overflows, so
		// a 200 by textHeight clip bitmap and a new texture are made, and the next draw is masked.
		if (textWidth != 0) {
			this.textWidth = textWidth;
			if (failed)
				setText(text);
			if (!failed)
			synchronized (paint) {
				if (bitmapWidth > this.textWidth) {

					if (clipBitmap == null)
						clipBitmap = Bitmap.createBitmap(this.textWidth,
								textHeight, Bitmap.Config.ARGB_8888);
					else {
						clipBitmap.recycle();
						clipBitmap = null;
						clipBitmap = Bitmap.createBitmap(this.textWidth,
								textHeight, Bitmap.Config.ARGB_8888);
						clipBitmap.eraseColor(0);
					}
					if (clipTexture == null) {
						clipTexture = new BitmapTexture(clipBitmap);
						clipTexture.register();
					} else {
						clipTexture.unregister();
						clipTexture = new BitmapTexture(clipBitmap);
						clipTexture.register();
					}
					needsRedraw = true;
					enableMask();
				}
			}
		}
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (text == null)
			return;
		if (failed) {
			setText(text);
			setWidth(textWidth);
		} else {
			if (fading)
				updateFade();

			if (scrolling && bitmapWidth > textWidth) {
				advanceScroll();
				if (view != null)
					view.invalidate();
			}
			if (bitmapWidth > textWidth) {
				if (needsRedraw) {
					needsRedraw = false;
					updateUvRect();
				}
			}
			if (centered) {
				canvas.save();
				// Centering shifts left by half the drawn width. With a visible width of 200 and
				// text of 300 that is 100; with text of 120 inside it, 60.
				float xOffset = bitmapWidth > textWidth ? (textWidth >> 1)
						: (bitmapWidth >> 1);
				canvas.translate(-xOffset, 0);
			}
			// While the mask is on, this frame draws fully transparent. Alpha then returns to 255
			// and the mask switches off, so the mask hides exactly one frame after setWidth.
			if (maskAlpha)
				this.setAlpha(0);
			super.draw(canvas);
			if (maskAlpha) {
				setAlpha(255);
				disableMask();
				if (view != null)
					view.invalidate();
			}
			if (centered)
				canvas.restore();
		}
	}

	/**
	 * Moves fadeAlpha toward 0 or 1 by the timer delta, so a full fade spans a summed delta of 1.
	 * At the end it clamps, stops fading and runs onFadeEnd.
	 */
	private void updateFade() {
		fadeTimer.tick();
		if (fadingOut) {
			fadeAlpha -= fadeTimer.getDelta() * 1F;
			if (fadeAlpha < 0) {
				fadeAlpha = 0;
				fading = false;
				if (onFadeEnd != null)
					onFadeEnd.run();
			}
		} else {
			fadeAlpha += fadeTimer.getDelta() * 1F;
			if (fadeAlpha > 1) {
				fadeAlpha = 1;
				fading = false;
				if (onFadeEnd != null)
					onFadeEnd.run();
			}
		}
		setAlpha((int) (fadeAlpha * 255));
	}

	public boolean isScrolling() {
		return scrolling;
	}

	private void advanceScroll() {
		scrollTimer.tick();
		// A delta above 0.2 counts as a stall: the timer restarts and this frame does not move the
		// text.
		if (scrollTimer.getDelta() > 0.2F) {
			scrollTimer.reset();
			return;
		}
		float time = scrollTimer.getDelta();
		// Offsets move at 100 per delta unit. Example with visible 200 and text 300: the text
		// scrolls out from 0 past 300, jumps to -200, scrolls back to 0, then waits until more
		// than 2 has elapsed before starting again.
		if (scrollPhase == 100) {
			// scrolling back into place
			scrollOffset += time * 100.0F;
			if (scrollOffset > 0) {
				scrollPhase = 0;
				scrollOffset = 0;
				scrollTimer.reset();
			}
			needsRedraw = true;
		} else if (scrollPhase == 300) {
			// scrolling out
			scrollOffset += time * 100.0F;
			if (scrollOffset > bitmapWidth) {
				scrollPhase = 200;
				scrollOffset = bitmapWidth;
				scrollTimer.reset();
			}
			needsRedraw = true;
		} else if (scrollPhase == 200) {
			// reset
			scrollOffset = -textWidth;
			scrollPhase = 100;
			needsRedraw = true;
			scrollTimer.reset();
		} else {
			if (scrollTimer.getElapsed() > 2) {
				// time to scroll out again
				scrollPhase = 300;
				scrollTimer.reset();
				needsRedraw = true;
			}
		}
	}

	public void startScroll() {
		if (!isScrolling()) {
			scrolling = true;
			scrollPhase = 300;
			scrollOffset = 0;
			scrollTimer.reset();
		}
	}

	public void stopScroll() {
		if (isScrolling()) {
			scrolling = false;
			scrollOffset = 0;
			needsRedraw = true;
		}
	}

	private void updateUvRect() {
		synchronized (paint) {
			if (clipCanvas == null)
				clipCanvas = new Canvas();

			// Texture coordinates run from offset to u1 + offset, a window textWidth wide measured
			// in bitmap fractions. Example: visible 200, bitmap 300 and scrollOffset 150 give u
			// from 0.5 to about 1.17.
			float u1 = (float) textWidth / (float) bitmapWidth;
			float offset = scrollOffset / bitmapWidth;
			float u2 = u1 + offset;
			float v1 = 0.0f;
			float v2 = 1.0f;
			setTexCoord(offset, v1, u2, v2);
			setBounds(0, 0, textWidth, textHeight + 5);
		}
	}

	public void releaseResources() {
		// Decrements the shared bitmap count and clears text, so a later setText with the same
		// string redraws instead of returning early.
		synchronized (paint) {
			if (textBitmap != null) {
				textBitmap.recycle();
				textBitmap = null;
				liveBitmapCount--;
			}
			if (clipTexture != null) {
				clipTexture.unregister();
				clipTexture = null;
			}
			if (textTexture != null) {
				textTexture.unregister();
				textTexture = null;
			}
			if (clipCanvas != null)
				clipCanvas = null;
			if (clipBitmap != null) {
				clipBitmap.recycle();
				clipBitmap = null;
			}
			if (text != null)
				text = null;
			clear();
		}
	}

	public void enableMask() {
		maskAlpha = true;
	}

	public void disableMask() {
		maskAlpha = false;
	}

}
