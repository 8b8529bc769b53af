/*
 * Base for data loaders; keeps the given Context and the shared MusicDataManager instance for
 * subclasses.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.Context;

/**
 * 数据读取基类
 */
public class DataAccessBase 
{
	protected MusicDataManager manager = null;
	protected Context context;
	
	public DataAccessBase(Context context)
	{
		this.context = context;
		manager = MusicDataManager.getInstance(context);
	}
}
