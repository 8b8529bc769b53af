/*
 * Schema of the table that stores one row per placed widget id, with widget_id as the primary key.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

public class MusicWidgetViewTable {
	// 当前表名
	public static final String TABLENAME = "widgetcounttable";

	// 创建当前表名
	public static String CREATETABLESQL = "create table " + TABLENAME + '('
			+ MusicWidgetViewTable.ID + ' ' + "INTEGER PRIMARY KEY );";

	public static final String ID = "widget_id";

}
