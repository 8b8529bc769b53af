package com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.elrilia.nextlauncher.widget.music.util.BitmapLoadTask;

import java.lang.ref.SoftReference;

class ModeBitmapLoadTask extends BitmapLoadTask {
	final ModeSwitchView view;

	ModeBitmapLoadTask(ModeSwitchView view, Resources resources) {
		super(resources);
		this.view = view;
	}

	/**
	 * Nothing is done when decoding finishes; the work happens in onLoaded.
	 */
	@Override
	protected void onDecoded(Bitmap bitmap) {
		return;
	}

	@Override
	protected void onLoaded(Bitmap bitmap) {
		SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
		view.setImageBitmap(bitmapRef.get());
		// Caches the bitmap under the index current at the moment loading finishes, which may not
		// be the index that started the load.
		view.bitmaps.set(view.currentIndex, bitmapRef);
		view.invalidate();
	}

}
