/*
 * Sets the widget title to scroll as a marquee; the end-ellipsize runnable sets it back to END
 * truncation.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.text.TextUtils;

class MarqueeRunnable implements Runnable {

	final WidgetView view;

	MarqueeRunnable(WidgetView view) {
		this.view = view;
	}

	public void run() {
		this.view.titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
	}
}
