/*
 * Decodes a drawable resource by id on an AsyncTask background thread. Subclasses process the
 * bitmap there through onPrePostExecute before it reaches onPostExecute.
 */
package com.elrilia.nextlauncher.widget.music.until;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

/**
 * 
 * <br>类描述:异步加载图片
 */
public abstract class ResLoadTask extends AsyncTask<Integer, Void, Bitmap> {

	Resources mRescource;
	private static final int REPEAT_NUM = 3;
	private int mCount;
	protected abstract void onPrePostExecute(Bitmap result);
	protected abstract void onPostExecute(Bitmap result);

	public ResLoadTask(Resources res) {
		mRescource = res;
	}

	@Override
	protected Bitmap doInBackground(Integer... params) {
		SoftReference<Bitmap> b = null;
		try {
			b = new SoftReference<Bitmap>(BitmapFactory.decodeResource(mRescource, params[0]));
			onPrePostExecute(b.get());
		} catch (Exception e) {
			//失败，休眠，然后重新加载
			if(mCount > REPEAT_NUM){
				return null;
			}
			try {
				Thread.sleep(1000);
				mCount++;
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			return doInBackground(params[0]);
		}
		return b.get();
	}
}
