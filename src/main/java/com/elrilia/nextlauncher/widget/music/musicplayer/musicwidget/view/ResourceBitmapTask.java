/*
 * Decodes the drawable resource resId on a background thread and keeps the result only through a
 * soft reference. When it finishes, it posts a runnable that sets the bitmap on the owning image
 * view. resId is read in the background, so it has to be set before the task runs.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

class ResourceBitmapTask extends AsyncTask {

	final AsyncGLImageView view;
	protected int resId;
	protected SoftReference bitmapRef;

	protected Object doInBackground(Object... information) {
		return this.loadBitmap();
	}

	protected void onPostExecute(Object bitmap) {
		this.onBitmapLoaded((Void) bitmap);
	}

	ResourceBitmapTask(AsyncGLImageView view) {
		this.view = view;
	}

	protected Void loadBitmap(Void... params) {
		Bitmap bitmap = null;

		// A failed decode is retried once with the same resId. If that also fails, the reference
		// below holds no bitmap.
		for (int attempt = 0; attempt < 2 && bitmap == null; attempt++) {
			try {
				bitmap = BitmapFactory.decodeResource(this.view.getResources(),
						this.resId);
			} catch (OutOfMemoryError e) {
				;
			} catch (Exception e) {
				;
			}
		}

		// The bitmap may be null, and the soft reference can also be cleared before the applier
		// reads it, so the view may receive null.
		this.bitmapRef = new SoftReference(bitmap);
		return null;
	}

	protected void onBitmapLoaded(Void result) {
		super.onPostExecute(result);
		this.view.post(new TaskBitmapApplier(this));
	}
}
