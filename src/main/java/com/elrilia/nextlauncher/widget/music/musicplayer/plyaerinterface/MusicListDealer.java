package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;

import java.util.List;

/**
 *	处理播放列表的接口
 */
public interface MusicListDealer {
	
	/**
	 * 获取所有的音频列表
	 * 分为 ：1。播放过的音频 
	 * 2。所有在sdcard上的音频文件
	 * */
	public List<FileInfo> getAllMusicList();
	/**
	 * 获取最近添加的列表
	 */
	public List<FileInfo> getRecentAddList();
	/**
	 * 获取用户自定义的列表
	 */
	public List<FileInfo> getCustomList(String name);
	/**
	 * 获取所有的列表名称
	 * */
	public List<FileInfo> getAllCustomListName();
	
	/**
	 * 删除自定义的列表
	 */
	public boolean deleteCustomList(String name);
	/**
	 * 新增一个列表
	 */
	public boolean addCustomList(String name);
	/******************手机上音乐列表的处理**************/
	public List<FileInfo> getRecentPlayList();
}
