/*
 * Stands in for a launcher that hosts the 3D music widget. onCreate builds the widget, registers
 * this activity as its callback, runs start and then activate with the same bundle, and only then
 * mounts the widget's content view. Tests reach the package-visible widget and contentView fields
 * to drive lifecycle calls and dispatch touches.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;

import com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.activity.Music3DActivity;
import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLView;
import com.evrotia.gowidget.core.IGoWidget3D;
import com.evrotia.gowidget.core.WidgetCallback;

/**
 * The launcher's part, and no more: creates the widget with its id, hands it a callback, starts and
 * activates it, and shows its content view in a GLContentView. The intent extra "gowidget_Id"
 * picks the id (1 when absent).
 */
public class WidgetHostActivity extends Activity implements WidgetCallback {
    IGoWidget3D widget;
    GLContentView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = new Bundle();
        data.putInt("gowidget_Id", getIntent().getIntExtra("gowidget_Id", 1));
        widget = Music3DActivity.create3DWidget(this, GLLayoutInflater.from(this), data);
        widget.setWidgetCallback(this);
        // Start and activate both run before the content view is attached, so the widget has been
        // started by the time it is first shown.
        widget.onStart(data);
        widget.onActivate(true, data);
        contentView = new GLContentView(this, false);
        contentView.setContentGlView(widget.getContentView());
        setContentView(contentView);
    }

    /**
     * Full-widget requests are accepted and dropped, so nothing beyond the content view is ever
     * displayed.
     */
    public void onShowFullWidget(int index, IGoWidget3D widget, Rect rect, GLView view) {
    }

    public void onHideFullWidget(int index, IGoWidget3D widget) {
    }
}
