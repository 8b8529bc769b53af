/*
 * Handles messages on the view's thread: a what-0 message sets the cover from its bitmap, or the
 * default cover when the bitmap is null.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class WidgetMessageHandler extends Handler {

	final WidgetView view;

	WidgetMessageHandler(WidgetView view) {
		this.view = view;
	}

	public void handleMessage(Message message) {
		if ((Bitmap) message.obj != null && ((Bitmap) message.obj).isRecycled()) {
			;
		}

		switch (message.what) {
		case 0:
			if (message.obj == null) {
				this.view.setDefaultCoverImage();
			} else {
				this.view.setAlbumImageToView((Bitmap) message.obj);
			}
		default:
		}
	}
}
