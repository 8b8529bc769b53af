/*
 * Schema and columns of the table linking playlist ids to file ids, with one row per file in a
 * list.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * 播放列表文件表
 */
public class MediaManagementPlayListFileTable {
	// 当前表名
	public static final String TABLENAME = "playlistfiletable";
	// 创建当前表名
	public static String CREATETABLESQL = "create table " + TABLENAME + '('
			+ MediaManagementPlayListFileTable.PLAYLISTID + ' ' + "INTEGER, "
			+ MediaManagementPlayListFileTable.FILEID + ' ' + "INTEGER, "
			+ MediaManagementPlayListFileTable.DATE + ' ' + "INTEGER );";

	/**
	 * 播放列表id INTEGER
	 */
	public static final String PLAYLISTID = "playlistid";

	/**
	 * 文件id INTEGER
	 */
	public static final String FILEID = "fileid";

	/**
	 * Read by FunDataModel as the sort key and map value for list 2.
	 */
	public static final String DATE = "date";
}
