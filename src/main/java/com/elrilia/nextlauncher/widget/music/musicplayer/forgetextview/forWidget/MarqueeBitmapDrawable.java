/*
 * Shows a window of a wider text bitmap through a GL texture and scrolls that window horizontally
 * in a timed loop. Each frame, draw advances the scroll state when scrolling is on and textWidth
 * exceeds viewWidth. redraw then copies the visible slice of sourceBitmap into clipBitmap and
 * uploads it into textTexture. Centering and a one-frame transparent mask are applied around the
 * actual draw.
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
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

public class MarqueeBitmapDrawable extends BitmapGLDrawable {

	private Context context;
	private String text;
	private Bitmap sourceBitmap;
	private int viewWidth;
	private int textWidth;
	private int viewHeight;
	private Paint paint;
	private boolean needsRedraw = true;
	private FrameTimer scrollTimer = new FrameTimer();
	private float scrollOffset;
	private boolean scrolling;
	private int scrollPhase = 100;
	private Canvas spareCanvas = new Canvas();
	private GLView view;
	private static TextView measureView; // supplies the default text paint
	private BitmapTexture textTexture;
	private BitmapTexture clipTexture;
	private Bitmap clipBitmap;
	private boolean maskEnabled;
	private boolean centered;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	private Canvas clipCanvas = new Canvas();

	public MarqueeBitmapDrawable(Context context, GLView v) {
		this.context = context;
		if (measureView == null)
			measureView = new TextView(this.context);
		paint = new Paint(measureView.getPaint());
		view = v;
	}

	@Override
	public void draw(GlCanvas canvas) {
		if (text == null)
			return;
		// Here textWidth is the full text and viewWidth the visible window, the reverse of the
		// naming in the other drawable. Scrolling only advances when the text overflows.
		if (scrolling && textWidth > viewWidth) {
			updateScroll();
			if (view != null)
				view.postInvalidate();
		}
		if (textWidth > viewWidth) {
			if (needsRedraw) {
				needsRedraw = false;
				// A failed slice copy is only logged. needsRedraw was already cleared, so the copy
				// is not retried until the scroll state sets it again.
				try {
					redraw();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (centered) {
			canvas.save();
			float xOffset = textWidth > viewWidth ? (viewWidth >> 1)
					: (textWidth >> 1);
			canvas.translate(-xOffset, 0);
		}
		if (maskEnabled)
			this.setAlpha(0);
		super.draw(canvas);
		if (maskEnabled) {
			setAlpha(255);
			disableMask();
			if (view != null)
				view.invalidate();
		}
		if (centered)
			canvas.restore();
	}

	private void updateScroll() {
		scrollTimer.tick();
		// Deltas above 0.2 restart the timer without moving, so a stalled frame cannot jump the
		// text.
		if (scrollTimer.getDelta() > 0.2F) {
			scrollTimer.reset();
			return;
		}
		float time = scrollTimer.getDelta();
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
			// Scrolling out ends once the offset passes the full text width. Example: with text
			// 300 and view 200, the offset clamps to 300, then jumps to -200 and scrolls back to
			// 0.
			if (scrollOffset > textWidth) {
				scrollPhase = 200;
				scrollOffset = textWidth;
				scrollTimer.reset();
			}
			needsRedraw = true;
		} else if (scrollPhase == 200) {
			// reset
			scrollOffset = -viewWidth;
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

	private void redraw() {
		if (clipCanvas == null)
			clipCanvas = new Canvas();
		// The scroll offset picks the source columns. Example: offset 150.7 with viewWidth 200
		// copies columns 150 to 350 into 0 to 200 of the cleared clip bitmap, which is then
		// uploaded.
		int offset = (int) scrollOffset;
		srcRect.left = offset;
		srcRect.right = offset + viewWidth;
		srcRect.top = 0;
		srcRect.bottom = viewHeight;
		dstRect.set(0, 0, viewWidth, viewHeight);
		clipBitmap.eraseColor(0);
		clipCanvas.setBitmap(clipBitmap);
		clipCanvas.drawBitmap(sourceBitmap, srcRect, dstRect, null);
		textTexture.updateSubImage(clipBitmap);
		setBounds(0, 0, viewWidth, viewHeight);
	}

	public void releaseResources() {
		// Frees both bitmaps and textures and clears text, so draw returns at once until text is
		// set again.
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		if (textTexture != null) {
			textTexture.unregister();
			textTexture = null;
		}
		if (clipTexture != null) {
			clipTexture.unregister();
			clipTexture = null;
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

	public void disableMask() {
		maskEnabled = false;
	}

}
