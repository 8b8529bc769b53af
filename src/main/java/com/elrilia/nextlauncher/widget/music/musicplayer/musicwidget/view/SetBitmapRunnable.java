/*
 * Posted to the mask view by the masked album task; it sets the finished masked bitmap as the
 * shown image.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.graphics.Bitmap;

class SetBitmapRunnable implements Runnable {

	final MaskedAlbumRunnable owner;
	private final Bitmap bitmap;

	SetBitmapRunnable(MaskedAlbumRunnable owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	public void run() {
		this.owner.mask.setImageBitmap(this.bitmap);
	}
}
