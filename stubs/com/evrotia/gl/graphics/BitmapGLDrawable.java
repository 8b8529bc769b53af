// Stand-in for the launcher's GL view framework: a drawable showing a BitmapTexture, drawn as a sprite into a GlCanvas.
package com.evrotia.gl.graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.render.GlDrawable;
import com.evrotia.gl.render.TextureLoader;

public class BitmapGLDrawable extends GlDrawable {
	protected BitmapTexture mTexture;
	protected int mAlpha = 255;
	protected final float[] mTexCoord = { 0, 0, 1, 1 };
	private BitmapSprite mSprite;
	private Bitmap mSpriteBitmap;

	public BitmapGLDrawable() {
		super(true);
		init();
	}

	public BitmapGLDrawable(BitmapDrawable drawable) {
		this();
		if (drawable != null) {
			setTexture(new BitmapTexture(drawable.getBitmap()));
			setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
	}

	public void setTexture(BitmapTexture texture) {
		mTexture = texture;
	}

	public void register() {
		if (mTexture != null) {
			mTexture.register();
		}
	}

	public void unregister() {
		if (mTexture != null) {
			mTexture.unregister();
		}
	}

	public void setTexCoord(float left, float top, float right, float bottom) {
		mTexCoord[0] = left;
		mTexCoord[1] = top;
		mTexCoord[2] = right;
		mTexCoord[3] = bottom;
	}

	@Override
	public void setAlpha(int alpha) {
		mAlpha = alpha;
	}

	@Override
	public int getAlpha() {
		return mAlpha;
	}

	@Override
	public void draw(GlCanvas canvas) {
		Bitmap bitmap = mTexture == null ? null : mTexture.getBitmap();
		if (bitmap == null) {
			return;
		}
		if (mSprite == null || mSpriteBitmap != bitmap) {
			mSprite = new BitmapSprite();
			mSprite.setTexture(TextureLoader.load(bitmap));
			mSpriteBitmap = bitmap;
		}
		mSprite.setBounds(getBounds());
		mSprite.setUvRect(mTexCoord[0], mTexCoord[1], mTexCoord[2], mTexCoord[3]);
		mSprite.setAlpha(mAlpha);
		mSprite.draw(canvas);
	}

	@Override
	public void clear() {
		super.clear();
		mTexture = null;
		mSprite = null;
		mSpriteBitmap = null;
	}
}
