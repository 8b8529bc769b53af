/*
 * SQL that creates the playlist table: id, type, name, creation and update dates, and a hide flag.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * 播放列表表格架构
 */
public class PlaylistSchema
{
	public static String createSql = "create table playlisttable(id INTEGER, type INTEGER, name TEXT, cdate INTEGER, udate INTEGER , isneedhide INTEGER );";

}
