/*
 * On a package broadcast whose data names this app's own package, asks MusicDataManager to ensure
 * the widget count for the view's widgetId.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;

/**
 * Clearing the app's data drops the widget counts with music.db, so the widget counts itself again.
 */
class PackageClearedReceiver extends BroadcastReceiver {
	final WidgetView view;

	PackageClearedReceiver(WidgetView view) {
		this.view = view;
	}

	public void onReceive(Context context, Intent intent) {
		// A broadcast with no data uri, or one naming another package, is ignored; the package
		// name is the uri's scheme-specific part.
		if (intent.getData() != null && context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
			MusicDataManager.getInstance(context).ensureWidgetCount(this.view.widgetId);
		}
	}
}
