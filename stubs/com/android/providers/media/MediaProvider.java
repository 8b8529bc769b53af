/*
 * Stand-in for the device's media provider (authority "media"), which Robolectric doesn't serve:
 * the MediaStore.Audio.Media rows of the audio files on the emulated external storage. Created, it
 * scans the storage as the device does on mount; call("scan_file", path), what
 * MediaScannerConnection and MediaStore.scanFile send, adds or refreshes one file's row. Title is
 * the file name, album the folder, artist "<unknown>" (tags are the app's to read); the duration
 * comes from the first MPEG audio frame header, at a constant bit rate.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.RandomAccessFile;

public class MediaProvider extends ContentProvider {
    private static final String[] TYPES = {".mp3", "audio/mpeg", ".wav", "audio/x-wav", ".mid", "audio/midi",
            ".wma", "audio/x-ms-wma", ".m4a", "audio/mp4", ".ogg", "audio/ogg"};
    private static final int[] KBPS_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] KBPS_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table audio(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " _size INTEGER, date_added INTEGER, date_modified INTEGER, duration INTEGER, artist TEXT,"
                + " album TEXT, album_id INTEGER, mime_type TEXT, title TEXT)");
        scanTree(Environment.getExternalStorageDirectory());
        return true;
    }

    private void scanTree(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                scanTree(files[i]);
            } else {
                scan(files[i]);
            }
        }
    }

    private synchronized Uri scan(File file) {
        String name = file.getName();
        String mime = null;
        for (int i = 0; i < TYPES.length; i += 2) {
            if (name.toLowerCase().endsWith(TYPES[i])) {
                mime = TYPES[i + 1];
            }
        }
        if (mime == null || !file.isFile()) {
            return null;
        }
        String album = file.getParentFile().getName();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("_size", file.length());
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("duration", durationMs(file));
        values.put("artist", "<unknown>");
        values.put("album", album);
        values.put("album_id", album.hashCode() & 0xffff);
        values.put("mime_type", mime);
        values.put("title", name.substring(0, name.lastIndexOf('.')));
        if (db.update("audio", values, "_data = ?", new String[] {file.getAbsolutePath()}) == 0) {
            db.insert("audio", null, values);
        }
        Cursor c = db.query("audio", new String[] {"_id"}, "_data = ?", new String[] {file.getAbsolutePath()}, null, null, null);
        c.moveToFirst();
        long id = c.getLong(0);
        c.close();
        return ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** Skips an ID3v2 tag, reads the first Layer III frame header, and spreads the audio bytes over its bit rate. */
    private static long durationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] b = new byte[10];
            long start = 0;
            in.readFully(b);
            if (b[0] == 'I' && b[1] == 'D' && b[2] == '3') {
                start = 10 + ((b[6] & 0x7f) << 21 | (b[7] & 0x7f) << 14 | (b[8] & 0x7f) << 7 | (b[9] & 0x7f));
            }
            in.seek(start);
            in.readFully(b, 0, 4);
            if ((b[0] & 0xff) != 0xff || (b[1] & 0xe0) != 0xe0 || (b[1] & 0x06) != 0x02) {
                return 0;
            }
            int kbps = ((b[1] & 0x18) == 0x18 ? KBPS_V1 : KBPS_V2)[(b[2] & 0xf0) >> 4];
            long end = in.length();
            in.seek(end - 128);
            in.readFully(b, 0, 3);
            if (b[0] == 'T' && b[1] == 'A' && b[2] == 'G') {
                end -= 128;
            }
            return kbps == 0 ? 0 : (end - start) * 8 / kbps;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        if (MediaStore.SCAN_FILE_CALL.equals(method)) {
            out.putParcelable(Intent.EXTRA_STREAM, scan(new File(arg)));
        }
        return out;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The uri is ignored and every query reads this one audio table, while the device's
        // MediaProvider picks the table from the uri.
        return db.query("audio", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the device's provider gives the MIME type of a media uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are dropped in this stub: insert gives null, and delete and update report 0 rows,
        // while the device's MediaProvider changes its rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
