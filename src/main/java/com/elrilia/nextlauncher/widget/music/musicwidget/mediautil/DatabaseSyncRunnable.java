/*
 * Writes the manager's failedFiles list into the music database as one batch of rows, turning each
 * AudioFile into column values. Under one cursor condition it first deletes every stored audio
 * row.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

class DatabaseSyncRunnable implements Runnable {
    final MusicDataManager manager;

    DatabaseSyncRunnable(MusicDataManager musicdatamanager) {
        super();
        manager = musicdatamanager;
    }

    @Override
    public void run() {
        // The size is read once, so the loop copies only the entries present now. The list is read
        // without locking, so removing entries while the loop runs can make get fail.
        int i = manager.failedFiles.size();
        Cursor cursor = com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(manager.context).queryAllAudioFiles();
        cursor.moveToFirst();
        if (cursor.getCount() > 0 && cursor.isNull(cursor.getColumnCount())) {
            com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(manager.context).deleteAllAudioFiles();
            cursor.close();
        }
        ArrayList arraylist = new ArrayList();
        for (int j = 0; j < i; j++) {
            AudioFile audiofile = (AudioFile) manager.failedFiles.get(j);
            // Column names follow the media store audio layout. dbId goes to _id and author to
            // artist. fileName fills _display_name while displayName fills title.
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("_id", Integer.valueOf(audiofile.dbId));
            contentvalues.put("_data", audiofile.fullFilePath);
            contentvalues.put("_display_name", audiofile.fileName);
            contentvalues.put("_size", Long.valueOf(audiofile.fileSize));
            contentvalues.put("date_added", Long.valueOf(audiofile.createDate));
            contentvalues.put("date_modified", Long.valueOf(audiofile.modifiedDate));
            contentvalues.put("duration", Long.valueOf(audiofile.duration));
            contentvalues.put("artist", audiofile.author);
            contentvalues.put("album", audiofile.album);
            contentvalues.put("album_id", Integer.valueOf(audiofile.albumId));
            contentvalues.put("mime_type", audiofile.mimeType);
            contentvalues.put("title", audiofile.displayName);
            arraylist.add(contentvalues);
        }
        // All rows go in one insert call after the loop. If failedFiles is empty, an empty list is
        // passed.
        com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(manager.context).insertAudioFiles(arraylist);
        arraylist.clear();
    }
}
