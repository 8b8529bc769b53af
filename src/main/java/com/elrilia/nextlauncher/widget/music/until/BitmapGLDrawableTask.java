/*
 * Decodes a resource bitmap through ResLoadTask and installs it as the texture of the given GL
 * drawable, with the drawable's bounds set to the bitmap's pixel size. This work runs on the
 * background thread as part of the load.
 */
package com.elrilia.nextlauncher.widget.music.until;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.graphics.BitmapTexture;

public class BitmapGLDrawableTask extends ResLoadTask{
	
	private BitmapGLDrawable mDrawable;

	public BitmapGLDrawableTask(Resources res, BitmapGLDrawable drawable) {
		super(res);
		mDrawable = drawable;
	}

	@Override
	protected void onPrePostExecute(Bitmap result) {
		mDrawable.setTexture(new BitmapTexture(result));
		mDrawable.setBounds(0, 0, result.getWidth(), result.getHeight());
	}

	@Override
	protected void onPostExecute(Bitmap result) {
	}

}
