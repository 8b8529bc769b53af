/*
 * SQL that creates the table linking playlist ids to file ids, with dates.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * 播放列表文件表结构
 */
public class PlaylistFileSchema
{
	public static String createSql = "create table playlistfiletable(playlistid INTEGER, fileid INTEGER, date INTEGER);";
	
}
