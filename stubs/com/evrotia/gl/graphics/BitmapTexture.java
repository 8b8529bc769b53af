// Stand-in for the launcher's GL view framework: a texture that holds its bitmap; nothing is uploaded.
package com.evrotia.gl.graphics;

import android.graphics.Bitmap;

public class BitmapTexture {
	private Bitmap mBitmap;
	private boolean mRegistered;

	public BitmapTexture(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public static BitmapTexture createSharedTexture(Bitmap bitmap) {
		return new BitmapTexture(bitmap);
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public void register() {
		mRegistered = true;
	}

	public void unregister() {
		mRegistered = false;
	}

	public boolean isRegistered() {
		return mRegistered;
	}

	public void updateSubImage(Bitmap bitmap) {
		mBitmap = bitmap;
	}
}
