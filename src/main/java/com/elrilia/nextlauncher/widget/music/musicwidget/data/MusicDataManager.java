/*
 * Single shared access point for the music data. createPlaylist, deletePlaylist, playlist-file
 * inserts and deletes, and insertAudioFiles write the SQLite tables directly through
 * MusicDatabaseHelper. Every query, and the other updates, deletes and inserts, goes through the
 * ContentResolver with MusicProvider URIs. Methods that return a Cursor leave closing it to the
 * caller. The public transaction methods forward to the helper and must be called as begin, then
 * optionally setTransactionSuccessful, then end. removeFilesFromPlaylist and insertAudioFiles run
 * their own transactions.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;

/**
 * @Description:  系统数据操作
 */
public class MusicDataManager
{
	
	/**
	 * 本类唯一实例
	 */
    private static MusicDataManager instance = null;
    
    /**
     * ContentProvider操作类
     */
    private ContentResolver resolver = null;
    
    /**
     * SQLite数据库操作类
     */
    private MusicDatabaseHelper helper = null;

    /**
     * 数据文件字段数据
     */
    private String[] columns = new String[] {
    		"_id",
    		"_data",
    		"_display_name",
    		"_size",
    		"date_added",
    		"date_modified",
    		"duration",
    		"artist",
    		"album",
    		"album_id",
    		"mime_type",
    		"title",
    };


	
	/**
	 * 获取本类唯一实例
	 * 
	 * @param context 
	 * @return       实例
	 */
	public static final synchronized MusicDataManager getInstance(Context context)
	{
		// Synchronized, so concurrent first calls build a single instance; later calls return it
		// and ignore their Context.
		if(instance == null)
		{
			instance = new MusicDataManager(context);
		}
		return instance;
	}
	
	/**
	 * 构造函数
	 * 
	 * @param context 
	 */
	private MusicDataManager(Context context)
	{
		resolver = context.getContentResolver();
		helper = new MusicDatabaseHelper(context);
	}

	/**
	 * 开始事务处理
	 */
	public void beginTransaction()
	{
		helper.beginTransaction();
	}
	
    /**
     * 完成事务处理
     */
    public void setTransactionSuccessful()
    {
    	helper.setTransactionSuccessful();
    }
    
	/**
	 * 结束事务处理
	 */
	public void endTransaction()
	{
		// Work done since beginTransaction is kept only if setTransactionSuccessful was called
		// before this.
		helper.endTransaction2();
	}
    
    
    /**
     * 删除播放列表所有文件数据
     * 
     * @param playListId  播放列表id
     * @return          删除是否成功
     */
    public boolean clearPlaylistFiles(long playListId)
    {
    	// Returns false and prints the stack trace when the helper throws; deleting zero rows
    	// still returns true.
    	boolean b = true;
    	try {
			helper.deleteRows("playlistfiletable", "playlistid=" + playListId, null);
		} catch (Exception e) {
			b = false;
			e.printStackTrace();
		}
		return b;
    }
    
    /**
     * 添加播放列表文件记录
     * 
     * @param values          添加数据
     * @return               添加是否成功
     * @throws DataException 
     */
    public boolean insertPlaylistFile(ContentValues values) throws DataException
    {
    	helper.insertRow("playlistfiletable", values);
    	return true;
    }
    
    /**
     * 根据播放列表id和文件id获取游标
     * 
     * @param playlistId  播放列表id
     * @param fileid      文件id
     * @return            游标
     */
    public Cursor queryPlaylistFile(long playlistId, long fileid)
    {
    	// A null projection returns all columns; the caller must close the cursor, which the
    	// resolver may return as null.
    	Cursor cursor = resolver.query(MusicProvider.PLAYLIST_FILE_URI, null, "playlistid=" + playlistId + " and fileid=" + fileid, null, null);
    	return cursor;
    }
    
    
	/**
	 * 根据播放列表id获取游标
	 * 
	 * @param id         播放列表id
	 * @param sortOrder  排序sql语句
	 * @return            游标
	 */
	public Cursor queryPlaylistFiles(long id, String sortOrder)
    {
		// sortOrder is passed through as the ORDER BY clause; null leaves the order to the
		// provider.
		Cursor cursor = resolver.query(MusicProvider.PLAYLIST_FILE_URI, null, "playlistid"
    			+ "=" + id , null, sortOrder);
    	return cursor;
    }
    
	/**
	 * 从播放列表中删除一组文件记录
	 * 
	 * @param playlistId  播放列表id
	 * @param files       文件id
	 * @return               删除是否成功
	 */
	public boolean removeFilesFromPlaylist(long playlistId, long[] files)
	{
		// Each given file is deleted from the playlist inside one transaction. A null array returns
		// false.
		boolean b = false;
		
		if (files != null)
		{
			helper.beginTransaction();
			try {
				for (long fileid : files) {
					helper.deleteRows("playlistfiletable",	"playlistid"
							+ "=" + playlistId + " and " + "fileid"
							+ "=" + fileid, null);
				}
				// Reached only after every delete succeeds; an exception skips it, so
				// endTransaction2 rolls back all the deletes.
				helper.setTransactionSuccessful();
				b = true;
			} catch (Exception e) {
				b = false;
			} finally {
				helper.endTransaction2();
			}
		}
		
		return b;
	}
    
    /**
     * 查询播放列表
     * 
     * @param sortOrder 排序方式
     * @return          游标
     */
    public Cursor queryPlaylists(String sortOrder)
    {
    	Cursor cursor = resolver.query(MusicProvider.PLAYLIST_URI, null, null, null, sortOrder);
    	return cursor;
    }
    
    /**
     * 根据列表id删除列表名称
     * 
     * @param id 播放列表id
     * @return   删除是否成功
     * @throws Exception 
     */
    public boolean deletePlaylist(long id) throws Exception
    {
    	// Deletes the playlist row and then its file rows, with no transaction; an exception from
    	// the first delete propagates and skips the second.
    	helper.deleteRows("playlisttable", "id=" + id, null);

    	helper.deleteRows("playlistfiletable", "playlistid=" + id, null);

    	return true;
    }
    
    /**
     * 创建新播放列表
     * 
     * @param name 播放列表名称
     * @return     播放列表信息
     */
    public PlayListInfo createPlaylist(String name)
    {
    	PlayListInfo info = null;
    	
		// The current time in milliseconds becomes the playlist id, while the stored dates are in
		// seconds; e.g. 5,123 ms gives id 5123 and cdate 5.
		long id = System.currentTimeMillis();
		info = new PlayListInfo();
		info.id = id;
		info.type = 4;
		info.name = name;
		info.createListDate = System.currentTimeMillis()/1000;
		info.updateDate = info.createListDate;
		info.isHide = 0;

		ContentValues values = new ContentValues();
		values.put("id", Long.valueOf(info.id));
		values.put("type", Integer.valueOf(info.type));
		values.put("name", info.name);
		values.put("cdate", Long.valueOf(info.createListDate));
		values.put("udate", Long.valueOf(info.updateDate));
		values.put("isneedhide", Integer.valueOf(info.isHide));
		try {
			helper.insertRow("playlisttable", values);
		} catch (Exception e) {
			// Null is returned only when insertRow throws.
			info = null;
		}
		
    	return info;
    }
    
    /**
     * 根据播放列表id,从文件表里获取游标
     * 
     * @param id 播放列表id
     * @return   游标
     */
    public Cursor queryFilesInPlaylist(long id)
    {
    	// Returns the same rows as queryPlaylistFiles(id, null).
    	Cursor cursor = resolver.query(MusicProvider.PLAYLIST_FILE_URI, null, "playlistid = " + id, null, null);
    	return cursor;
    }
        
    /**
     * 根据播放列表id从播放列表表里获取游标
     * 
     * @param id 播放列表id
     * @return   游标
     */
    public Cursor queryPlaylist(long id)
    {
    	Cursor cursor = resolver.query(MusicProvider.PLAYLIST_URI, null, "id=" + id, null, null);
    	return cursor;
    }
    
        
    /**
     * 获取文件信息
     * 
     * @param id 文件id
     * @return  游标
     */
    public Cursor queryAudioFileById(long id)
    {
    	Cursor cursor = resolver.query(MusicProvider.AUDIO_FILE_URI, null, "_id=" + id, null, null);
    	return cursor;
    }
    
    /**
     * 更新列表名称
     * 
     * @param id   列表id
     * @param name 列表名称
     */
    public void renamePlaylist(long id, String name)
    {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// Only the name column changes, on every playlist row whose id matches.
		resolver.update(MusicProvider.PLAYLIST_URI, values, "id = " + id, null);
    }
        
	/**
	 * 删除播放列表
	 * 
	 * @param id 播放列表id
	 */
	public void removePlaylist(long id)
    {
    	// Provider errors are printed and swallowed, so the caller gets no result either way.
    	try {
			resolver.delete(MusicProvider.PLAYLIST_URI, "id = " + id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
  /**
   * 更新播放列表文件记录
   * 
   * @param playlistId   播放列表id
   * @param musicId      音乐列表id
   * @param values       更新数据
   * @return            受影响行数
   * @throws Exception 
   */
    public int updatePlaylistFile(long playlistId, long musicId,
         ContentValues values) throws Exception
    {
    	// Returns the row count the provider reports as updated; provider errors propagate to the
    	// caller.
    	int i = 0;

    	i= resolver.update(MusicProvider.PLAYLIST_FILE_URI, values, "playlistid"
    			+ "=" + playlistId + " and " + "fileid" + "=" + musicId, null);

    	return i;
    }
    
    /**
     * 
     * 添加音频文件
     *
     */
    public void insertAudioFiles(ArrayList<ContentValues> contentValues)
    {
        // A null list does nothing; otherwise all rows go in one transaction, and an exception
        // from insertRow skips setTransactionSuccessful, so the whole batch is rolled back.
        if (contentValues != null)
    	{
    		try {
    			helper.beginTransaction();
    			
    			for (ContentValues values : contentValues)
    			{
    				helper.insertRow("allaudiofiletable", values);
    			}
    			
    			helper.setTransactionSuccessful();
    		} catch (Exception e) {
    			e.printStackTrace();
    		} finally {
    			helper.endTransaction2();
    		}
    	}
    	return;
    }
    
    
    /**
     *  获取所有音频文件
     *
     */
    public Cursor queryAllAudioFiles()
    {
    	Cursor cursor = resolver.query(MusicProvider.AUDIO_FILE_URI, null, null, null, null);
    	return cursor;
    }
    
    /**
     * 删除所有音频文件
     * 
     */
    public void deleteAllAudioFiles()
    {
    	 // The always-true selection removes every row of the audio-file table.
    	 resolver.delete(MusicProvider.AUDIO_FILE_URI, " 1=1 ", null); 

    }
    
    /**
     * 获取唯一一个音频文件
     *
     */
    public Cursor queryAudioFile(String fileid)  
    {
        // Unlike queryAudioFileById, this takes the id as a String and returns only the twelve
        // columns listed in columns.
        Cursor cursor = resolver.query(MusicProvider.AUDIO_FILE_URI, columns, "_id" + "=" + fileid, null, null);  
    	return cursor;
    }
    
    /**
     * 删除一组文件
     *
     */
    public void deleteAudioFiles(int[] _ids)
    {
    	  try {
    	    	// Deletes one id per provider call; an error stops the loop, keeps the deletions
    	    	// already made, and is printed rather than thrown, and a null array lands in the
    	    	// same catch.
    	    	for(int i=0;i<_ids.length;i++){
    	    		 resolver.delete(MusicProvider.AUDIO_FILE_URI, "_id" + " = " + _ids[i], null); 
    	    	}  
			} catch (Exception e) {
				e.printStackTrace();
			}
    	  
    }
    
    /**
     * 删除某个桌面的widgetConut
     *
     */
    public void deleteWidgetCount(int widget_id)
    {
    	  resolver.delete(MusicProvider.WIDGET_COUNT_URI, "widget_id" + "=" + widget_id, null);
    }
    
    /**
     * 
     * 删除所有桌面的WidgetCount
     *
     */
    public void deleteAllWidgetCounts()
    {
    	  resolver.delete(MusicProvider.WIDGET_COUNT_URI, "1=1", null);
    	
    }
    
    /**
     * 
     * 只保存已添加了widget的count
     *
     */
    public void ensureWidgetCount(int widget_id)
    {
    	 Cursor cursor = null;
    	 try {
    		  cursor = resolver.query(MusicProvider.WIDGET_COUNT_URI,
			  		  new String[] {"widget_id"}, "widget_id" + " = " + widget_id, null, null);
    		  // Inserts the id only when no row has it, so repeated calls keep one row per widget;
    		  // a null cursor lands in the catch.
    		  if (cursor.getCount() == 0) {				  
    			  ContentValues values = new ContentValues();
    			  values.put("widget_id", Integer.valueOf(widget_id));
    			  resolver.insert(MusicProvider.WIDGET_COUNT_URI, values);
    		  }
    		  
    	 } catch (Exception e) {
			e.printStackTrace();
    	 } finally {
    		 // The cursor is closed on every path, including after an error.
    		 if (cursor != null) {
    			 cursor.close();
    		 }
    	 }
    	
    }
    
    /**
     * 
     * 获取widget数量
     *
     */
    public int countWidgets()
    {
    	 Cursor cursor = null;
		 // Each row holds one widget id, so the row count is the number of widgets recorded.
		 cursor = resolver.query(MusicProvider.WIDGET_COUNT_URI, null, " 1=1 ", null, null);
    	 // The caller cannot close this cursor, so it is closed here.
    	 try {
    		 return cursor.getCount();
    	 } finally {
    		 cursor.close();
    	 }
    }
    
}
