// Stand-in for the launcher's GL view framework: a texture that holds its bitmap; nothing is uploaded.
package com.evrotia.gl.graphics;

import android.graphics.Bitmap;

public class BitmapTexture {
	private Bitmap mBitmap;

	public BitmapTexture(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public static BitmapTexture createSharedTexture(Bitmap bitmap) {
		return new BitmapTexture(bitmap);
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	/** Registering uploads the texture to GL in the launcher; here the bitmap is just kept. */
	public void register() {
	}

	public void unregister() {
	}

	public void updateSubImage(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}
