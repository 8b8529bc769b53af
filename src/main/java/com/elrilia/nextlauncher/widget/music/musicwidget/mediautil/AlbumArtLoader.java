/*
 * Static helpers for the music lists. loadAlbumArt reads art through the content resolver, and
 * formatTime passes minutes and seconds to TimeFormatter. The sort methods choose a getter name
 * and a direction, then hand the list to MediaQueryHelper.sort.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.elrilia.nextlauncher.widget.music.util.TimeFormatter;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 专辑封面与音乐列表工具: album art from the media store, play-time text and the list sorts by
 * the "media_management_music_files_item" kinds (0/2 title, 1/3 date added, 4 last played).
 */
public class AlbumArtLoader {

    /**
     * The album's art, or the track's own art when the album id is unknown; null when there is none.
     */
    public static Bitmap loadAlbumArt(Context context, long audioId, long albumId) {
        // A negative album id falls back to the per-track art uri built from audioId. Otherwise
        // albumId is appended to the album art uri, so album 12 gives .../audio/albumart/12.
        Uri uri = albumId < 0 ? Uri.parse("content://media/external/audio/media/" + audioId + "/albumart")
                : ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // Any exception from opening or decoding, including a missing file, ends as null.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            // A failure while closing is swallowed, so it never replaces the bitmap being
            // returned.
            try {
                if (in != null)
                    in.close();
            } catch (Exception e) {
            }
        }
    }

    public static Bitmap getArtwork(Context context, long audioId, long albumId) {
        return loadAlbumArt(context, audioId, albumId);
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String formatTime(Context context, long secs) {
        // Minutes are not capped at 59: 3725 seconds passes 62 minutes and 5 seconds.
        return TimeFormatter.formatTime((int) (secs / 60), (int) (secs % 60));
    }

    public static void sortFiles(int kind, ArrayList files) {
        // Kinds 1 and 3 sort newest modified first, and 4 sorts by play time descending. Every
        // other value, not just 0 and 2, sorts by title ascending.
        if (kind == 1 || kind == 3) {
            MediaQueryHelper.sort(files, "getModifiedDate", null, null, "DESC");
        } else if (kind == 4) {
            MediaQueryHelper.sort(files, "getPlayTime", null, null, "DESC");
        } else {
            MediaQueryHelper.sort(files, "getTitle", null, null, "ASC");
        }
    }

    public static void sortAudioList(int kind, ArrayList files) {
        sortFiles(kind, files);
    }

    public static void sortFolderList(ArrayList folders) {
        MediaQueryHelper.sort(folders, "getFolderName", null, null, "ASC");
    }
}
