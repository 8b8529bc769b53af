package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * 音乐全部文件表结构
 */
public class AudioFileSchema
{
	//创建表sql
	public static String createSql = "create table allaudiofiletable(_id INTEGER, _data TEXT, _display_name TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, duration INTEGER, artist TEXT, album TEXT, album_id INTEGER, mime_type TEXT, title TEXT );";
	
}
