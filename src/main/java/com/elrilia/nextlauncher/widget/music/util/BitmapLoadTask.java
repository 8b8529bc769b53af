/*
 * Decodes a drawable resource, given by id as the first execute argument, on a background thread.
 * onDecoded receives the bitmap there, and onLoaded receives it afterwards on the main thread.
 */
package com.elrilia.nextlauncher.widget.music.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

public abstract class BitmapLoadTask extends AsyncTask {
	Resources mResources;
	private int mRetryCount;

	@Override
	protected Object doInBackground(Object... params) {
		return decodeWithRetry((Integer) params[0]);
	}

	@Override
    protected void onPostExecute( Object result ) {
        onLoaded( (Bitmap) result );
    }

	public BitmapLoadTask(Resources resources) {
		mResources = resources;
	}

	protected abstract void onDecoded(Bitmap bitmap);

	protected abstract void onLoaded(Bitmap bitmap);

	protected Bitmap decodeWithRetry(Integer... resIdArray) {
		SoftReference<Bitmap> result;
		try {
			result = new SoftReference<Bitmap>(BitmapFactory.decodeResource(
					mResources, resIdArray[0]));

			onDecoded(result.get());
		} catch (Exception e) {
			// The count is never reset, so one task makes at most five attempts, one second apart,
			// before returning null. An exception from onDecoded also triggers a retry.
			if (mRetryCount > 3) {
				return null;
			}
			try {
				Thread.sleep(1000);
				mRetryCount++;
			} catch (InterruptedException x) {
				x.printStackTrace();
			}
			return decodeWithRetry(resIdArray[0]);
		}

		return result.get();
	}
}
