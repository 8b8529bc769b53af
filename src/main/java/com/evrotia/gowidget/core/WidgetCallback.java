/*
 * Lets a 3D widget tell its host when it shows full-screen, passing its Rect and view, and when it
 * returns.
 */
package com.evrotia.gowidget.core;

import android.graphics.Rect;

import com.evrotia.gl.view.GLView;

public interface WidgetCallback {
	/**
	 * 
	 * <br>功能简述: 控件显示全屏时会回调
	 */
	public void onShowFullWidget(int index, IGoWidget3D widget, Rect rect, GLView view);
	
	/**
	 * 
	 * <br>功能简述:控件从全屏恢复时会回调 
	 */
	public void onHideFullWidget(int index, IGoWidget3D widget);
}
