/*
 * Gives one shared access point to the widget's playlist, hide, audio-cache and widget-id tables.
 * It uses two paths. Writes such as inserts, deletes, renames and transactions go straight to the
 * DatabaseHelper. Reads and a few updates and deletes go through the ContentResolver, using
 * MusicProvider URIs. Multi-row writes use the order beginTransaction, a loop,
 * setTransactionSuccessful, then endTransaction in finally, so a failure part way through skips
 * the success mark. WHERE clauses are built by joining ids into the SQL text.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;

/**
 * One instance per process; it keeps the Context passed on the first getInstance call.
 */
public class DataProvider {

	// 单例
	private static DataProvider mDataProviderSelf;
	// context
	private Context mContext;
	// 数据库辅助
	private DatabaseHelper mDBOpenHelper;
	// 内容解释器
	private ContentResolver mContentResolver;

	private static boolean sNeedReplaceWidget = true;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private DataProvider(Context context) {
		// Stored once; later getInstance calls with other contexts do not replace it.
		mContext = context;
		mContentResolver = context.getContentResolver();
		mDBOpenHelper = new DatabaseHelper(context);
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static final synchronized DataProvider getInstance(Context context) {
		// Because the method is synchronized, two threads cannot both see null and create two
		// providers.
		if (null == mDataProviderSelf) {
			mDataProviderSelf = new DataProvider(context);
		}
		return mDataProviderSelf;
	}

	/***************************** 数据库开放处理 ****************************/
	public void beginTransaction() {
		// These wrappers let callers group several DataProvider writes in one helper transaction,
		// in the same order the methods below use.
		mDBOpenHelper.beginTransaction();
	}

	public void setTransactionSuccessful() {
		mDBOpenHelper.setTransactionSuccessful();
	}

	public void endTransaction() {
		mDBOpenHelper.endTransaction();
	}

	/***********************************************************************
	 * 执行语句开放处理 / 开始
	 ***********************************************************************/
	/**
	 * 删除播放列表中的所有文件
	 * 
	 * @param listId
	 * @return
	 */
	public boolean deletePlayListFiles(long listId) {
		// Any exception is turned into false, so callers learn only success or failure and never
		// the cause.
		boolean ret = false;
		try {
			mDBOpenHelper.delete(MediaManagementPlayListFileTable.TABLENAME,
					MediaManagementPlayListFileTable.PLAYLISTID + "=" + listId, null);
			ret = true;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * 添加播放列表文件
	 * 
	 * @param values
	 * @return
	 */
	public boolean addPlayListFile(ContentValues values) throws Exception {
		// Unlike deletePlayListFile, failures reach the caller as the original exception; true
		// means the insert call did not throw.
		try {
			mDBOpenHelper.insert(MediaManagementPlayListFileTable.TABLENAME,
					values);
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	/**
	 * 更新播放列表文件
	 * 
	 * @param palylistid
	 * @param fileid
	 * @param values
	 * @return
	 */
	public int updatePlayListFile(long palylistid, long fileid,
			ContentValues values) throws Exception {
		// Returns the provider's count of changed rows, and the row must match both ids. For
		// example, ids 5 and 12 give "playlistid=5 and fileid=12".
		return mContentResolver.update(
				MusicProvider.PLAY_LIST_FILE_TABLE_URI, values,
				MediaManagementPlayListFileTable.PLAYLISTID + "=" + palylistid + " and "
						+ MediaManagementPlayListFileTable.FILEID + "=" + fileid, null);
	}

	/**
	 * 更新列isHide
	 * 
	 * @param palylistid
	 * @return
	 */
	public int updatePlayListIsHide(long palylistid, ContentValues values)
			throws Exception {
		return mContentResolver.update(
				MusicProvider.PLAY_LIST_TABLE_URI, values,
				MediaManagementPlayListTable.ID + "=" + palylistid, null);
	}

	/**
	 * 获取播放列表中的文件
	 * 
	 * @param listId
	 * @return
	 */
	public Cursor getPlayListFiles(long listId, String order) {
		// order is raw ORDER BY text; with null, the provider chooses the order.
		return mContentResolver.query(
				MusicProvider.PLAY_LIST_FILE_TABLE_URI, null,
				MediaManagementPlayListFileTable.PLAYLISTID + "=" + listId, null, order);
	}

	/**
	 * 获取播放列表中的某个文件
	 * 
	 * @param listId
	 * @return
	 */
	public Cursor getPlayListFile(long listId, long fileid) {
		return mContentResolver.query(
				MusicProvider.PLAY_LIST_FILE_TABLE_URI, null,
				MediaManagementPlayListFileTable.PLAYLISTID + "=" + listId + " and "
						+ MediaManagementPlayListFileTable.FILEID + "=" + fileid,
				null, null);
	}

	/**
	 * 删除播放列表
	 * 
	 * @param id
	 * @return
	 */
	public boolean deletePlayList(long id) throws Exception {
		try {
			// The playlist row is deleted before its file rows, and no transaction is opened here.
			// Callers that need both deletes or neither must wrap this call with beginTransaction
			// and endTransaction.
			mDBOpenHelper.delete(MediaManagementPlayListTable.TABLENAME,
					MediaManagementPlayListTable.ID + "=" + id, null);
			mDBOpenHelper.delete(MediaManagementPlayListFileTable.TABLENAME,
					MediaManagementPlayListFileTable.PLAYLISTID + "=" + id, null);
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	/**
	 * 据ID查找播放列表
	 * 
	 * @param playlistid
	 * @return
	 */
	public Cursor getPlayListInfo(long playlistid) {
		// The cursor holds every column of rows whose id equals playlistid, so an unknown id gives
		// an empty cursor.
		return mContentResolver.query(MusicProvider.PLAY_LIST_TABLE_URI,
				null, MediaManagementPlayListTable.ID + "=" + playlistid, null, null);
	}

	/**
	 * 获取所有播放列表
	 * 
	 * @return
	 */
	public Cursor getAllPlayList(String sortOrder) {
		return mContentResolver.query(MusicProvider.PLAY_LIST_TABLE_URI,
				null, null, null, sortOrder);
	}

	/**
	 * 获取所有隐藏列表
	 * 
	 * @return
	 */
	public Cursor getAllHidePlayList(String sortOrder) {
		return mContentResolver.query(MusicProvider.PLAY_HIDE_TABLE_URI,
				null, null, null, sortOrder);
	}

	/**
	 * 由DB文件判断是新建还是旧有
	 * 
	 * @return
	 */
	public boolean isNewDB() {
		return mDBOpenHelper.isNewDB();
	}

	/**
	 * 从列表中取出隐藏列表
	 */
	public Cursor queryMediaManagementHides(int type) {
		// For type 9 this builds "type =9 ".
		String select = MediaManagementHideTable.TYPE + " =" + type + " ";
		Cursor ret = mContentResolver.query(
				MusicProvider.PLAY_HIDE_TABLE_URI, null, select, null, null);
		return ret;
	}

	/**
	 * 从播放列表中删除指定的文件
	 */
	public boolean deleteFromPlayList(long playlistid, long[] fileids) {
		boolean ret = true;

		// A null array returns false without touching the database. An empty array commits an
		// empty transaction and returns true.
		if (fileids == null) {
			ret = false;
			return ret;
		} else {
			// All deletions share one transaction. An exception skips setTransactionSuccessful,
			// and endTransaction still runs in finally.
			mDBOpenHelper.beginTransaction();
			try {
				for (long fileid : fileids) {
					mDBOpenHelper.delete(
							MediaManagementPlayListFileTable.TABLENAME,
							MediaManagementPlayListFileTable.PLAYLISTID + "=" + playlistid + " and "
									+ MediaManagementPlayListFileTable.FILEID + "=" + fileid, null);
				}
				mDBOpenHelper.setTransactionSuccessful();
			} catch (Exception e) {
				ret = false;
			} finally {
				mDBOpenHelper.endTransaction();
			}
		}
		return ret;
	}

	/**
	 * 新建播放列表
	 * 
	 * @param name
	 * @return
	 */
	public PlayListInfo newPlayList(String name) {
		// The id is the current time in milliseconds, while both dates are in seconds. For
		// example, 5000123 ms gives id 5000123 and dates 5000. Two calls in the same millisecond
		// get the same id.
		long id = System.currentTimeMillis();
		PlayListInfo info = new PlayListInfo();

		info.id = id;
		// Type 4 marks a user-created list, per the TYPE column note.
		info.type = 4;
		info.name = name;
		info.createListDate = System.currentTimeMillis() / 1000L;
		info.updateDate = info.createListDate;
		info.isHide = 0;

		ContentValues cv = new ContentValues();
		cv.put(MediaManagementPlayListTable.ID, info.id);
		cv.put(MediaManagementPlayListTable.TYPE, info.type);
		cv.put(MediaManagementPlayListTable.NAME, info.name);
		cv.put(MediaManagementPlayListTable.CDATE, info.createListDate);
		cv.put(MediaManagementPlayListTable.UDATE, info.updateDate);
		cv.put(MediaManagementPlayListTable.ISHIDE, info.isHide);

		try {
			mDBOpenHelper.insert(MediaManagementPlayListTable.TABLENAME, cv);
		} catch (Exception e) {
			// A failed insert returns null instead of the info, so callers must check for null.
			info = null;
		}

		return info;
	}

	/**
	 * 更新播放列表
	 * 
	 * @param id
	 * @param name
	 * @return
	 */
	public boolean updatePlayList(long id, String name) {
		boolean ret = true;

		// Only the name and update time change; type, creation date and hide flag keep their
		// values.
		String whereStr = MediaManagementPlayListTable.ID + " = " + id;
		ContentValues cv = new ContentValues();
		cv.put(MediaManagementPlayListTable.NAME, name);
		cv.put(MediaManagementPlayListTable.UDATE, System.currentTimeMillis() / 1000L);
		try {
			mDBOpenHelper.update(MediaManagementPlayListTable.TABLENAME, cv,
					whereStr, null);
		} catch (DatabaseException e) {
			ret = false;
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * deletePlayListFile
	 * 
	 * @param listId
	 * @return
	 */
	public boolean deletePlayListFile(long listId, long fileId) {
		// Removes one file from one list outside any transaction. Any exception becomes false.
		boolean ret = false;
		try {
			mDBOpenHelper.delete(MediaManagementPlayListFileTable.TABLENAME,
					MediaManagementPlayListFileTable.PLAYLISTID + "=" + listId + " and "
							+ MediaManagementPlayListFileTable.FILEID + "=" + fileId,
					null);
			ret = true;
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	/**************************** 隐藏相关 / 开始 *****************************/
	/**
	 * 添加列表
	 */
	public void addMediaManagementHides(int type,
			ArrayList<ContentValues> values) {
		// A null list leaves existing hides untouched. An empty list still deletes every hide of
		// that type, so it clears them.
		if (values == null) {
			return;
		}

		try {
			// The delete and the inserts share one transaction, so the rows of this type are
			// replaced together. If an insert fails, the success mark is skipped.
			mDBOpenHelper.beginTransaction();

			delMediaManagementHides(type);

			for (ContentValues contentValues : values) {
				mDBOpenHelper.insert(MediaManagementHideTable.TABLENAME,
						contentValues);
			}

			mDBOpenHelper.setTransactionSuccessful();
		} catch (DatabaseException e) {
			e.printStackTrace();
		} finally {
			mDBOpenHelper.endTransaction();

		}
	}

	/**
	 * 删除列表
	 */
	public void delMediaManagementHides(int type) throws DatabaseException {
		// Exceptions go to the caller; addMediaManagementHides calls this inside its own
		// transaction.
		String selection = MediaManagementHideTable.TYPE + " = " + type + " ";
		mDBOpenHelper.delete(MediaManagementHideTable.TABLENAME, selection,
				null);
	}

	/**************************** 隐藏相关 / 结束 ******************************/

	/**
	 * 插入音乐数据
	 */
	public void AddAllMusicMessage(ArrayList<ContentValues> values) {
		// Rows are only appended; deletAllMusic clears the table. The helper is closed in finally
		// after every batch, whether or not the inserts succeeded.
		if (values != null) {
			try {
				mDBOpenHelper.beginTransaction();
				for (ContentValues value : values) {
					mDBOpenHelper.insert(AllAudioFileTable.TABLENAME, value);
				}
				mDBOpenHelper.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mDBOpenHelper.endTransaction();
				mDBOpenHelper.close();
			}
		}
	}

	/**
	 * 得到所有的音乐数据
	 */
	public Cursor queryAllMusicMessage() {
		return mContentResolver.query(MusicProvider.ALL_MUSIC_TABLE_URI,
				null, null, null, null);
	}
	
	/**
	 * These MediaStore names equal the AllAudioFileTable columns, so this projection works against
	 * the cached table.
	 */
	private String[] mCursorCols = new String[] {
			MediaStore.Audio.AudioColumns._ID,
			MediaStore.Audio.AudioColumns.DATA,
			MediaStore.Audio.AudioColumns.DISPLAY_NAME,
			MediaStore.Audio.AudioColumns.SIZE,
			MediaStore.Audio.AudioColumns.DATE_ADDED,
			MediaStore.Audio.AudioColumns.DATE_MODIFIED,
			MediaStore.Audio.AudioColumns.DURATION,
			MediaStore.Audio.AudioColumns.ARTIST,
			MediaStore.Audio.AudioColumns.ALBUM,
			MediaStore.Audio.AudioColumns.ALBUM_ID,
			MediaStore.Audio.AudioColumns.MIME_TYPE,
			MediaStore.Audio.AudioColumns.TITLE };
	
	public Cursor queryMusicMessage(String id) {
		// The id text is joined into the selection as given. For example, "42" gives "_id=42".
		return mContentResolver.query(MusicProvider.ALL_MUSIC_TABLE_URI,
				mCursorCols, "_id=" + id, null, null);
	}

	/**
	 * 得到所有音乐的id
	 */
	public Cursor queryAllMusicId() {
		return mContentResolver.query(MusicProvider.ALL_MUSIC_TABLE_URI,
				new String[] { AllAudioFileTable.MUSIC_ID }, null, null, null);
	}

	/**
	 * 删除所有的音乐数据
	 */
	public void deletAllMusic() {
		// " 1=1 " matches every row, so the whole audio cache is removed.
		mContentResolver.delete(MusicProvider.ALL_MUSIC_TABLE_URI, " 1=1 ",
				null);
	}

	/**
	 * 删除指定的widgetID
	 */
	public void deletWigetNum(int id) {
		mContentResolver.delete(MusicProvider.WIDGET_NUM_URI, MusicWidgetViewTable.ID + "=" + id,
				null);
	}
	/**
	 *插入widgetid
	 */
	public void insertWidgetNum(int id) {
		// widget_id is the table's primary key, so an id already present is not stored a second
		// time. Exceptions are printed and swallowed.
		try {
			ContentValues values = new ContentValues();
			values.put(MusicWidgetViewTable.ID, id);
			mContentResolver.insert(MusicProvider.WIDGET_NUM_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *查询widgetid
	 */
	public int queryWidgetNum() {
		// Returns how many widget ids are stored, not an id.
		Cursor cursor = mContentResolver.query(MusicProvider.WIDGET_NUM_URI,
				null, " 1=1 ", null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
