/*
 * Playlist operations over AudioFile, PlayListInfo and FileInfo. They list all music, recently
 * added, recently played and custom lists, and create, fill, delete, hide and re-show playlists.
 * Most methods identify a playlist by a PlayListInfo or a long id. deletePlayLists takes an
 * IDataCallBacker instead of returning a result.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.List;

/**
 *	处理播放列表的接口
 */
public interface IMusicListDealer {

	/**
	 * 获取所有的音频列表 分为 ：1。播放过的音频 2。所有在sdcard上的音频文件
	 */
	List<AudioFile> getAllMusicList(boolean isPlayListCursor);

	/**
	 * 获取最近添加的列表
	 */
	List<AudioFile> getRecentAddList(boolean isCache);

	/**
	 * 获取用户自定义的列表
	 */
	List<AudioFile> getCustomList(PlayListInfo name);

	/**
	 * 获取所有的列表名称
	 */
	List<PlayListInfo> getAllCustomListName(boolean isHideCursor);

	/**
	 * 删除自定义的列表
	 */
	boolean deleteCustomList(PlayListInfo name);

	/**
	 * 新增一个列表
	 */
	FileInfo addPlaylist(String name);

	/**
	 * 向自定义列表中添加数据，returen false 失败 (添加的歌曲已经存在)
	 */
	boolean addCustomList(long playId, long[] audioId);

	// ----------------------------------------------------------------------

	/**
	 * 获取最近播放的列表
	 */
	List<AudioFile> getRecentPlayList();

	void updateAllPlayList();

	List<AudioFile> getPlayListFiles(long playlistId);

	/**
	 * Here playlists are identified by String values, unlike the long ids or PlayListInfo taken by
	 * the other methods.
	 */
	void deletePlayLists(List<String> playLists,
			IDataCallBacker dataCallBacker);

	PlayListInfo getPlayListInfo(long playId);

	/**
	 * hidePlayList and showForHideList take the same long playlist id.
	 */
	void hidePlayList(long playId);

	void showForHideList(long playId);

	List<PlayListInfo> getHidePlayListAfter();
}
