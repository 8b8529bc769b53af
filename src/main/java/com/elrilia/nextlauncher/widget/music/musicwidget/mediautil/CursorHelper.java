/*
 * Reads a named column from the cursor's current row, looking up the index on each call. A
 * negative index, meaning the cursor lacks the column, returns the default without reading.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.database.Cursor;

/**
 * 按列名读取游标数据; a column the cursor lacks reads as null or 0.
 */
public class CursorHelper {

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }
}
