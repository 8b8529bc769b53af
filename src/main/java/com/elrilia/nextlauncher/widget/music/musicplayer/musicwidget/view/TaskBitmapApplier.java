/*
 * Sets the task's soft-referenced bitmap, which may be null, on the task's view and invalidates
 * the view so it redraws.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.graphics.Bitmap;

class TaskBitmapApplier implements Runnable {

	final ResourceBitmapTask task;

	TaskBitmapApplier(ResourceBitmapTask task) {
		this.task = task;
	}

	public void run() {
		this.task.view.setImageBitmap((Bitmap) this.task.bitmapRef.get());
		this.task.view.invalidate();
	}
}
