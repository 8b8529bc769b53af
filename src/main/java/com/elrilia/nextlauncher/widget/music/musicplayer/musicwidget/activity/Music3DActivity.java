/*
 * Static factory that builds a WidgetView for a 3D widget and sets its widgetId.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.activity;

import android.content.Context;
import android.os.Bundle;

import com.evrotia.gl.GLActivity;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gowidget.core.IGoWidget3D;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view.WidgetView;

public class Music3DActivity extends GLActivity {
	public static IGoWidget3D create3DWidget(final Context context, final GLLayoutInflater inflater, Bundle data) {
		// Bundle.getInt returns 0 when the key is absent.
		int widgetId = data.getInt("gowidget_Id");
		WidgetView view = new WidgetView(context);
		view.widgetId = widgetId;
		return view;
	}
}
