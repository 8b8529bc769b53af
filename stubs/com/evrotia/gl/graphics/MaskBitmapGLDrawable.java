// Stand-in for the launcher's GL view framework: a BitmapGLDrawable whose texture is shown through a mask ("filter") bitmap.
package com.evrotia.gl.graphics;

import android.graphics.drawable.BitmapDrawable;

public class MaskBitmapGLDrawable extends BitmapGLDrawable {
	protected BitmapDrawable mFilter;

	public void setFilterBitmap(BitmapDrawable filter) {
		mFilter = filter;
	}

	public BitmapTexture getFilterTexture() {
		return new BitmapTexture(mFilter.getBitmap());
	}

	public void setTexCoord(float[] texCoord) {
		setTexCoord(texCoord[0], texCoord[1], texCoord[2], texCoord[3]);
	}
}
