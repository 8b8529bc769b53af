/*
 * Scales a source album bitmap into a new 148 dp square ARGB bitmap, recycles the source and
 * applies the mask's alpha bitmap. It then stores the result on the mask view and posts it there
 * to be shown. Any early return or caught error leaves the mask's bitmap unchanged.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.image.AlphaBlender;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;

class MaskedAlbumRunnable implements Runnable {

	private final Bitmap sourceBitmap;
	final AlbumImageWithMask mask;

	MaskedAlbumRunnable(AlbumImageWithMask mask, Bitmap sourceBitmap) {
		this.mask = mask;
		this.sourceBitmap = sourceBitmap;
	}

	public void run() {
		Bitmap bitmap;
		try {
			bitmap = Bitmap
					.createBitmap(
							DisplayUtils.dipToPx(this.mask.mContext, 148.0F),
							DisplayUtils.dipToPx(this.mask.mContext, 148.0F),
							Bitmap.Config.ARGB_8888);

			if (bitmap == null || bitmap.isRecycled()) {
				return;
			}

			Canvas canvas = new Canvas(bitmap);

			if (sourceBitmap == null || sourceBitmap.isRecycled()) {
				return;
			}

			canvas.drawBitmap(this.sourceBitmap, null, new Rect(0, 0,
					DisplayUtils.dipToPx(this.mask.mContext, 148.0F),
					DisplayUtils.dipToPx(this.mask.mContext, 148.0F)),
					null);
			// The source is recycled here, so whoever hands it over must not use it afterwards.
			sourceBitmap.recycle();

			AlphaBlender.blendAlpha(bitmap, this.mask.maskBitmap);
		} catch (OutOfMemoryError e) {
			return;
		} catch (Exception e) {
			return;
		}

		this.mask.albumBitmap = bitmap;
		this.mask.post(new SetBitmapRunnable(this, bitmap));
	}
}
