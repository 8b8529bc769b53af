/*
 * Opens the music.db SQLite database at version 1 and creates the playlist, playlist-file,
 * media-hide, audio-file and widget-count tables on first open. Each method fetches the writable
 * database on every call, so a transaction begun with beginTransaction covers later deleteRows and
 * insertRow calls on the same thread until endTransaction2. Callers must pair beginTransaction
 * with endTransaction2 and call setTransactionSuccessful in between for the work to be kept.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

/**
 * 数据库操作用工具库
 */
public class MusicDatabaseHelper extends SQLiteOpenHelper{
	
	/**
	 * 当前Context
	 */
	private final Context context;
	
	/**
	 * 数据库实例是否打开
	 */
	private boolean opened = false;
	
	/**
	 * sql语句生成
	 */
	SQLiteQueryBuilder queryBuilder = null;
	
	/**
	 * 是否可以进行数据操作
	 */
	private boolean ready = true;

    /**
     * 构造函数
     * 
     * @param context 当前Context
     */
    public MusicDatabaseHelper(Context context) {
        super(context, "music.db", null, 1);
        this.context = context;
    }
    
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL(PlaylistSchema.createSql);
		db.execSQL(PlaylistFileSchema.createSql);
		db.execSQL(MediaHideSchema.createSql);
		db.execSQL(AudioFileSchema.createSql);
		db.execSQL(WidgetCountSchema.createSql);
	}
	
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }
	 
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// A downgrade deletes the whole database file instead of migrating it.
		context.deleteDatabase("music.db");
	}
	
		/**
     * 开始事务处理
     */
    public void beginTransaction()
    {
    	try {
			SQLiteDatabase db = getWritableDatabase();
			
    		if(db != null)
    			db.beginTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 完成事务处理
     */
    public void setTransactionSuccessful()
    {
    	try {
			SQLiteDatabase db = getWritableDatabase();
    		if(db != null)
    			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * 结束事务处理
	 */
	public void endTransaction2()
	{
		try {
			SQLiteDatabase db = getWritableDatabase();
			// Without a prior setTransactionSuccessful, this rolls back every change made since
			// beginTransaction.
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据条件删除数据
	 * 
	 * @param tableName     表名
	 * @param selection     sql筛选条件
	 * @param selectionArgs 字段值
	 * @return              受影响语句数
	 */
	public int deleteRows(String tableName, String selection, 
			String[] selectionArgs) throws DataException
	{
		int rows = 0;
		{
			SQLiteDatabase db = getWritableDatabase();
			try
			{
				rows = db.delete(tableName, selection, selectionArgs);
			}
			catch(Exception e)
			{
				throw new DataException(e);
			}
		}
		
		return rows;
	}
	
    /**
     * 添加数据
     * 
     * @param table  表名
     * @param values 添加数据
     * @return       sqlLite sql语句返回结果
     */
    public long insertRow(String table, ContentValues values) throws DataException
    {
    	long result = 0;
    	
    	
    		SQLiteDatabase db = getWritableDatabase();
            try {
				// Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails;
				// if insert throws, the trace is printed and 0 is returned.
				result = db.insert(table, null, values);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	return result;
    }
}
