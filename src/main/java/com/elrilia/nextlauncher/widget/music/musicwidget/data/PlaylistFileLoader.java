/*
 * Reads the file ids of one playlist into a map keyed by the id as a String. Playlist 2 is read
 * newest date first and maps each id to its date; any other playlist maps each id to itself.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.Context;
import android.database.Cursor;

import java.util.HashMap;

public class PlaylistFileLoader extends DataAccessBase
{
	private Context context2;
	
   public PlaylistFileLoader(Context context)
   {
	   super(context);
	   context2=context;
   }
   
   
	public HashMap loadPlaylistFileIds(long playlistId)
	{
		HashMap map = new HashMap();
		Cursor cursor = null;
		
		if (playlistId == 2) {
			cursor = MusicDataManager.getInstance(context2).queryPlaylistFiles(playlistId, "date desc");
		} else {
			cursor = MusicDataManager.getInstance(context2).queryPlaylistFiles(playlistId, null);
		}
		if (cursor != null) {
			try {
				int idCol = cursor.getColumnIndex("fileid");
				int dateCol = cursor.getColumnIndex("date");
				if (cursor.moveToFirst()) {
					do {
						long id = cursor.getLong(idCol);
						if (playlistId == 2) {
							long date = cursor.getLong(dateCol);
							// A file id listed twice keeps its last row's value, which for
							// playlist 2 is the oldest date.
							map.put(String.valueOf(id), date);
						} else {
							map.put(String.valueOf(id), id);
						}
					} while (cursor.moveToNext());
				}
			} finally {
				// The cursor is closed even if a read throws.
				cursor.close();
			}
		}
		
		return map;
	}
}
