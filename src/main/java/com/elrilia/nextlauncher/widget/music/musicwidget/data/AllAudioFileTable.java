/*
 * Holds the name, schema and column names of the SQLite table that caches one row per audio file.
 * The column strings are the same as the MediaStore audio column names, so DataProvider can query
 * this table with a MediaStore projection.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

public class AllAudioFileTable {
	// 当前表名
	public static final String TABLENAME = "allaudiofiletable";
	// 创建当前表名
	public static String CREATETABLESQL = "create table " + TABLENAME + '('
			+ AllAudioFileTable.MUSIC_ID + ' ' + "INTEGER, " + AllAudioFileTable.MUSIC_DATA + ' ' + "TEXT, "
			+ AllAudioFileTable.MUSIC_DISPLAY_NAME + ' ' + "TEXT, " + AllAudioFileTable.MUSIC_SIAZE + ' '
			+ "INTEGER, " + AllAudioFileTable.MUSIC_DATA_ADD + ' ' + "INTEGER, " + AllAudioFileTable.MUSIC_DATA_MODIFED + ' '
			+ "INTEGER, " + AllAudioFileTable.MUSIC_DURATION + ' ' + "INTEGER, " + AllAudioFileTable.MUSIC_ARTIST + ' ' + "TEXT, "
			+ AllAudioFileTable.MUSIC_ALBUM + ' ' + "TEXT, " + AllAudioFileTable.MUSIC_ALBUM_ID + ' ' + "INTEGER, "
			+ AllAudioFileTable.MUSIC_MIME_TYPE + ' ' + "TEXT, " + AllAudioFileTable.MUSIC_TITLE + ' ' + "TEXT );";

	public static final String MUSIC_ID = "_id";
	public static final String MUSIC_DATA = "_data";
	public static final String MUSIC_DISPLAY_NAME = "_display_name";
	public static final String MUSIC_SIAZE = "_size";
	public static final String MUSIC_DATA_ADD = "date_added";
	public static final String MUSIC_DATA_MODIFED = "date_modified";
	public static final String MUSIC_DURATION = "duration";
	public static final String MUSIC_ARTIST = "artist";
	public static final String MUSIC_ALBUM = "album";
	public static final String MUSIC_ALBUM_ID = "album_id";
	public static final String MUSIC_MIME_TYPE = "mime_type";
	public static final String MUSIC_TITLE = "title";
}
