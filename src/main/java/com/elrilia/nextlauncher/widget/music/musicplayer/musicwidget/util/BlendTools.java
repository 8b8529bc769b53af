/*
 * Copies a mask bitmap's alpha channel onto a destination bitmap in place, keeping each
 * destination pixel's red, green and blue.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.util;

import android.graphics.Bitmap;

public class BlendTools {
	
	private static final int ALPHA_MASK = 0xFF000000;
	private static final int RGB_MASK = 0x00FFFFFF;
	
	/**
	 * Both bitmaps are read with dst's width and height, so mask must be at least that large, and
	 * dst must be mutable for setPixel.
	 */
	public static void blendMapWithMaskAlpha(Bitmap dst, Bitmap mask) {
		int width = dst.getWidth();
		int height = dst.getHeight();
		int[] srcpixel = new int[width * height];
		int[] dstpixel = new int[width * height];
		dst.getPixels(dstpixel, 0, width, 0, 0, width, height);
		mask.getPixels(srcpixel, 0, width, 0, 0, width, height);
		for (int i = 0; i < width * height; i++) {
			// ~RGB_MASK is 0xFF000000, so dst 0x80112233 with mask 0x40FFFFFF becomes 0x40112233.
			dstpixel[i] = (dstpixel[i] & RGB_MASK) | (srcpixel[i] & (~RGB_MASK));
			dst.setPixel(i % width, i / width, dstpixel[i]);
		}
		
	}

}
