/*
 * GL image view that pairs album art with a mask. setAlbumImage first makes sure a mask scaled to
 * 148 dp square exists. It then recycles the previous album bitmap and hands the new album to a
 * MaskedAlbumRunnable on a new thread.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.evrotia.gl.widget.GLImageView;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;

public class AlbumImageWithMask extends GLImageView {
	Bitmap maskBitmap;
	Bitmap albumBitmap;

	public AlbumImageWithMask(Context context) {
		super(context);
	}

	public AlbumImageWithMask(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlbumImage(Bitmap album) {
		// The mask is decoded and scaled lazily, and again after it has been recycled.
		if (maskBitmap == null || maskBitmap.isRecycled()) {
			this.scaleMask(BitmapFactory.decodeResource(getResources(), R.drawable.album_mask));
		}
		// A null or recycled album leaves the current albumBitmap untouched and starts no thread.
		if (album != null && !album.isRecycled()) {
			if (albumBitmap != null) {
				albumBitmap.recycle();
				albumBitmap = null;
			}
			Thread hander = new Thread(new MaskedAlbumRunnable(this, album));
			hander.start();
		}
	}

	public void scaleMask(Bitmap scaled) {
		// dipToPx converts 148 dp to pixels on both axes. A filter flag of false gives unfiltered
		// scaling.
		maskBitmap = Bitmap.createScaledBitmap(scaled, DisplayUtils.dipToPx(mContext, 148.0F),
				DisplayUtils.dipToPx(mContext, 148.0F), false);

	}
}
