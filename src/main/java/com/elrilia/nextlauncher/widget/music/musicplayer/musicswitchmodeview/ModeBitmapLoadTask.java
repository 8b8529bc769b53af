/*
 * Loads a mode icon for ModeSwitchView. When loaded, the bitmap is shown only if the view is still
 * on the mode that started the load, and it is always cached in a soft reference under that mode's
 * slot.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.elrilia.nextlauncher.widget.music.util.BitmapLoadTask;

import java.lang.ref.SoftReference;

class ModeBitmapLoadTask extends BitmapLoadTask {
	final ModeSwitchView view;
	final int index;

	ModeBitmapLoadTask(ModeSwitchView view, Resources resources) {
		super(resources);
		this.view = view;
		// Captured at construction so that a result arriving after a mode switch is not shown for
		// the wrong mode.
		this.index = view.currentIndex;
	}

	@Override
	protected void onDecoded(Bitmap bitmap) {
		// Nothing is done at decode time; all work happens in onLoaded.
		return;
	}

	@Override
	protected void onLoaded(Bitmap bitmap) {
		SoftReference<Bitmap> bitmapRef = new SoftReference<Bitmap>(bitmap);
		// Example: if the load started at index 2 and the view has since moved to 0, the bitmap is
		// cached at 2 but not displayed.
		if (view.currentIndex == index) {
			view.setImageBitmap(bitmapRef.get());
		}
		// Caches the bitmap under the index that was current when the load started.
		view.bitmaps.set(index, bitmapRef);
		view.invalidate();
	}

}
