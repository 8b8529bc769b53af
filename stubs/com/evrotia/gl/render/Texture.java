// Stand-in for the launcher's GL view framework: a texture that holds its bitmap; nothing is uploaded.
package com.evrotia.gl.render;

import android.graphics.Bitmap;

public class Texture {
	protected Bitmap bitmap;
	private int references = 1;

	public Texture(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public boolean isPadded() {
		return false;
	}

	public void flush() {
	}

	public void releaseReference() {
		if (--references <= 0) {
			bitmap = null;
		}
	}

	public static void computeTextureSize(int width, int height, int[] size, boolean pad) {
		size[0] = width;
		size[1] = height;
	}
}
