/*
 * A ContentProvider over music.db through MusicDatabaseHelper. Every operation uses the uri's last
 * path segment as the table name, so the four public uris map directly to the playlisttable,
 * playlistfiletable, allaudiofiletable and widgetcounttable tables. getType declares no MIME
 * types.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * 音乐数据库内容提供者: each uri's last segment names a table of music.db.
 */
public class MusicProvider extends ContentProvider
{
	public static final String AUTHORITY = "com.elrilia.nextlauncher.widget.music.provider";

	public static final Uri PLAYLIST_URI = Uri.parse("content://" + AUTHORITY + "/playlisttable");

	public static final Uri PLAYLIST_FILE_URI = Uri.parse("content://" + AUTHORITY + "/playlistfiletable");

	public static final Uri AUDIO_FILE_URI = Uri.parse("content://" + AUTHORITY + "/allaudiofiletable");

	public static final Uri WIDGET_COUNT_URI = Uri.parse("content://" + AUTHORITY + "/widgetcounttable");

	private MusicDatabaseHelper helper;

	@Override
	public boolean onCreate()
	{
		helper = new MusicDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		// groupBy and having are always null; the projection, selection, arguments and sortOrder
		// pass straight through to SQLite.
		return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// SQLiteDatabase.insert returns -1 on failure, which becomes a null result. Otherwise the
		// new row id is appended, so id 7 on PLAYLIST_URI gives .../playlisttable/7.
		long id = helper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values);
		return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		// Returns the count of changed rows that SQLite reports; delete does the same for removed
		// rows.
		return helper.getWritableDatabase().update(uri.getLastPathSegment(), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}
}
