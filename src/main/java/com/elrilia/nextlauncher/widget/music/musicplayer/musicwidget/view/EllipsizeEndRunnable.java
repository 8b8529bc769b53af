/*
 * Sets the widget title to truncate at the end, the counterpart of the marquee runnable, which
 * sets MARQUEE.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.text.TextUtils;

class EllipsizeEndRunnable implements Runnable {

	final WidgetView view;

	EllipsizeEndRunnable(WidgetView view) {
		this.view = view;
	}

	public void run() {
		this.view.titleText.setEllipsize(TextUtils.TruncateAt.END);
	}
}
