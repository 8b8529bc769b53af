/*
 * Schema and columns of the table listing hidden items, with each row pairing a uri text with a
 * numeric hide type.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

public class MediaManagementHideTable {
	// 当前表名
	public static final String TABLENAME = "mediamanagementhideTable";
	// 创建当前表名
	public static String CREATETABLESQL = "create table " + TABLENAME + '('
			+ MediaManagementHideTable.URI + ' ' + "text, " + MediaManagementHideTable.TYPE + ' ' + "numeric );";

	/**
	 * 需要隐藏的id
	 */
	public static final String URI = "uri";

	/**
	 * 隐藏类型
	 */
	public static final String TYPE = "type";
}
