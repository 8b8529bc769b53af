/*
 * Schema and columns of the playlist table. Rows hold an id, a type, a name, creation and update
 * times in seconds, and a hide flag. There is no key constraint, so uniqueness of id rests on
 * callers. DataProvider.newPlayList fills id with a millisecond timestamp.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

public class MediaManagementPlayListTable {

	// 当前表名
	public static final String TABLENAME = "playlisttable";
	// 创建当前表名
	public static String CREATETABLESQL = "create table " + TABLENAME + '('
			+ MediaManagementPlayListTable.ID + ' ' + "INTEGER, " + MediaManagementPlayListTable.TYPE + ' '
			+ "INTEGER, " + MediaManagementPlayListTable.NAME + ' '
			+ "TEXT, " + MediaManagementPlayListTable.CDATE + ' ' + "INTEGER, "
			+ MediaManagementPlayListTable.UDATE + ' ' + "INTEGER , "
			+ MediaManagementPlayListTable.ISHIDE + ' ' + "INTEGER );";

	/**
	 * 播放列表id INTEGER
	 */
	public static final String ID = "id";

	/**
	 * 播放列表类型 INTEGER, 4 为用户新建的列表
	 */
	public static final String TYPE = "type";

	/**
	 * 播放列表名称
	 */
	public static final String NAME = "name";

	/**
	 * 创建时间
	 */
	public static final String CDATE = "cdate";

	/**
	 * 更新时间
	 */
	public static final String UDATE = "udate";

	/**
	 * 是否隐藏
	 */
	public static final String ISHIDE = "isneedhide";
}
