/*
 * Loads a resource bitmap straight into an existing BitmapSprite, doing its texture setup in the
 * background step.
 */
package com.elrilia.nextlauncher.widget.music.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.TextureLoader;

public class TextureBitmapLoader extends BitmapLoadTask {
	private BitmapSprite mTexture;

	public TextureBitmapLoader(Resources resources, BitmapSprite texture) {
		super(resources);
		mTexture = texture;
	}

	/**
	 * Bounds take the decoded bitmap's own pixel size.
	 */
	@Override
	protected void onDecoded(Bitmap bitmap) {
		mTexture.setTexture(new TextureLoader(bitmap));
		mTexture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	@Override
	protected void onLoaded(Bitmap bitmap) {
	}

}
