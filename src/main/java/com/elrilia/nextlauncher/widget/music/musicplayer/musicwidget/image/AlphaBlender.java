package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.image;

import android.graphics.Bitmap;

public class AlphaBlender {
	// keeps the colour of a and replaces its alpha with the alpha of b
	public static void blendAlpha(Bitmap a, Bitmap b) {
		try {
			int width = a.getWidth();
			int height = a.getHeight();
			int[] aPixels = new int[width * height];
			int[] bPixels = new int[width * height];
			a.getPixels(aPixels, 0, width, 0, 0, width, height);
			b.getPixels(bPixels, 0, width, 0, 0, width, height);
			for (int i = 0; i < width * height; i++) {
				// For example, colour 0x80123456 in a with alpha 0xFF from b gives 0xFF123456.
				aPixels[i] = 0xff000000 & bPixels[i] | ~0xff000000 & aPixels[i];
				a.setPixel(i % width, i / width, aPixels[i]);
			}
		} catch (OutOfMemoryError e) {
		} catch (Error e) {

		}
	}
}
