/*
 * SQL that creates the media-hide table of URIs and numeric types.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

/**
 * 
 * 媒体管理表结构
 */
public class MediaHideSchema
{
	public static String createSql = "create table mediamanagementhideTable(uri text, type numeric );";
}
