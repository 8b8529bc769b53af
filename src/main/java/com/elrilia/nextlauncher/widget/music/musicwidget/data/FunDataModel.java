/*
 * Turns hide and playlist-file rows into in-memory maps and sets, reading through the inherited
 * mDataProvider or the DataProvider singleton. getAllHidePlayListAudioDatas chains the other two
 * readers. It takes the playlist ids stored as hide type 9, loads each list's files, and joins
 * their file ids into one set. resetHideMediaDatas goes the other way and replaces all hide rows
 * of one type.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("static-access")
public class FunDataModel extends DataModel {
	private Context mContext;
	/**
	 * 构造函数
	 * 
	 * @param context
	 *            context
	 */
	public FunDataModel(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * 传入type得到特定的列表
	 * 
	 * @param type
	 * @return
	 */
	public HashMap<String, String> getAllHideMediaDatas(int type) {
		HashMap<String, String> datas = new HashMap<String, String>();

		Cursor cursor = mDataProvider.queryMediaManagementHides(type);
		if (cursor != null) {
			try {
				int uriIdx = cursor
						.getColumnIndex(MediaManagementHideTable.URI);
				if (cursor.moveToFirst()) {
					do {
						String uri = cursor.getString(uriIdx);
						// The uri is both key and value, so duplicates collapse and callers test
						// membership with containsKey.
						datas.put(uri, uri);
					} while (cursor.moveToNext());
				}
			} finally {
				cursor.close();
			}
		}

		return datas;
	}

	/**
	 * 获得隐藏的播放列表中的音乐
	 * 
	 * @return
	 */
	public HashSet<Integer> getAllHidePlayListAudioDatas() {
		HashSet<Integer> datas = new HashSet<Integer>();

		// Each stored uri of type 9 must parse as a long, or parseLong throws
		// NumberFormatException.
		HashMap<String, String> hidePlaylistId = getAllHideMediaDatas(9);
		for (String playListId : hidePlaylistId.values()) {
			HashMap<String, Long> hideFiles = getPlayListFiles(Long
					.parseLong(playListId));
			for (String fileId : hideFiles.keySet()) {
				// intValue keeps only the low 32 bits of the file id.
				datas.add(Long.valueOf(fileId).intValue());
			}
		}
		return datas;
	}

	/**
	 * 重置某个类型的隐藏数据
	 */
	public void resetHideMediaDatas(int type, ArrayList<String> uris) {
		// A null list changes nothing. An empty list removes every hide of that type.
		if (uris == null) {
			return;
		} else {
			ArrayList<ContentValues> values = new ArrayList<ContentValues>();
			for (String uri : uris) {
				ContentValues vs = new ContentValues();
				vs.put(MediaManagementHideTable.URI, uri);
				vs.put(MediaManagementHideTable.TYPE, type);
				values.add(vs);
			}

			mDataProvider.addMediaManagementHides(type, values);
		}
	}

	/**
	 * 得到播放列表中的文件, 列表2对应添加时间, 其他列表对应文件id
	 * 
	 * @param playListId
	 * @return
	 */
	public HashMap<String, Long> getPlayListFiles(long playListId) {
		HashMap<String, Long> datas = new HashMap<String, Long>();
		Cursor cursor;
		// List 2 is read newest first by date, and each value is that row's date. For other lists
		// the value repeats the file id, for example "12" maps to 12.
		if (playListId == 2) {
			cursor = DataProvider.getInstance(mContext).getPlayListFiles(
					playListId, MediaManagementPlayListFileTable.DATE + " desc");
		} else {
			cursor = DataProvider.getInstance(mContext).getPlayListFiles(
					playListId, null);
		}
		if ( cursor != null ) {
			try {
				int Idx = cursor
						.getColumnIndex(MediaManagementPlayListFileTable.FILEID);
				int IdData = cursor.getColumnIndex( MediaManagementPlayListFileTable.DATE );
				if ( cursor.moveToFirst() ) {
					do {
						long id = cursor.getLong( Idx );
						if (playListId == 2) {
							long iddata = cursor.getLong( IdData );
							datas.put( String.valueOf( id ), iddata );
						} else {
							datas.put( String.valueOf( id ), id );
						}

					} while ( cursor.moveToNext() );
				}
			} finally {
				cursor.close();
			}
		}
		return datas;
	}
}
