/*
 * SQL that creates the widget id table, which holds one row per id.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * Music播放wighet计数表结构
 */
public class WidgetCountSchema {
	
	public static String createSql = "create table widgetcounttable(widget_id INTEGER PRIMARY KEY );";
}
