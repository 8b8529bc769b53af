// Stand-in for the launcher's GL view framework: a drawable that draws itself into a GlCanvas.
package com.evrotia.gl.render;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class GlDrawable extends Drawable {
	protected int width;
	protected int height;
	protected int refCount;
	protected final boolean owned;

	public GlDrawable(boolean owned) {
		this.owned = owned;
	}

	protected void init() {
		refCount = 1;
	}

	public void retain() {
		refCount++;
	}

	public void prepare() {
	}

	protected void releaseBuffers() {
	}

	public abstract void draw(GlCanvas canvas);

	public void drawOn(GlCanvas canvas) {
		draw(canvas);
	}

	public void flush() {
	}

	public void recycle() {
		refCount = 0;
	}

	public void cleanup() {
		recycle();
	}

	public void clear() {
		recycle();
	}

	public void dispose() {
		recycle();
	}

	public void setTexture(Texture texture) {
	}

	@Override
	public void draw(Canvas canvas) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
