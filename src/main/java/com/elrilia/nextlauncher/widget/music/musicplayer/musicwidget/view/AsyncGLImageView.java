/*
 * GL image view whose setImageResource does not set the image directly. Instead it starts a
 * ResourceBitmapTask for the resource id and keeps only the newest task in loadTask.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.gl.widget.GLImageView;

public class AsyncGLImageView extends GLImageView {
	private ResourceBitmapTask loadTask;

	public AsyncGLImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void setImageResource(int resId) {
		loadTask = new ResourceBitmapTask(this);
		loadTask.resId = resId;
		loadTask.execute();
	}

	/**
	 * Called from the constructor and currently has no body.
	 */
	private void init() {
	}
}
