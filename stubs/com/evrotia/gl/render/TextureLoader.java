// Stand-in for the launcher's GL view framework: a texture loaded from a bitmap; it holds the bitmap.
package com.evrotia.gl.render;

import android.graphics.Bitmap;

public class TextureLoader extends Texture {
	public TextureLoader(Bitmap bitmap) {
		super(bitmap);
	}

	public static TextureLoader fromBitmap(Bitmap bitmap) {
		return new TextureLoader(bitmap);
	}

	public static Texture load(Bitmap bitmap) {
		return bitmap == null ? null : new TextureLoader(bitmap);
	}

	public void load() {
	}

	public void release() {
		releaseReference();
	}
}
