/*
 * Keeps the music widget's settings in the "desk" SharedPreferences file under fixed keys. The
 * sort orders, the last music and list ids, the play mode, a new-list count and a refresh flag are
 * each written by their own setter. Every setter commits at once. The single instance stores its
 * Context in a static field on the first getInstance call.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.Context;
import android.content.SharedPreferences;

public class MusicSettingSharedPreferences {
	/** 列表排序 */
	public final static int SORT_TYPE_FILES_ALPHABETICAL = 2;
	public final static int SORT_TYPE_ALPHABETICAL = 0;
	public final static int SORT_TYPE_DATETIME = 1;
	public final static int SORT_TYPE_FILES_DATETIME = 3;
	public final static int SORT_TYPE_FILES_PLAY_DATETIME = 4;

	/** 列表排序 */
	public final static String MEDIA_MANAGEMENT_MUSIC_PLAYLIST_ITEM = "media_management_music_playlist_item";
	public final static String MEDIA_MANAGEMENT_MUSIC_FILES_ITEM = "media_management_music_files_item";

	/** 上次选择的id* */
	public final static int LAST_MUSIC_ID = 7;
	public final static int LAST_LIST_ID = 8;
	public static final String LAST_MUSIC_ID_STRING = "last_music_id";
	public static final String LAST_LIST_ID_STRING = "last_list_id";
	public static final String DESK_SHAREPREFERENCES_FILE = "desk";
	/** 上次设置的播放方式* */
	public final static String MEDIA_PLAY_TYPE = "meida_play_type";

	/**
	 * Play modes passed to setMediaPlayType.
	 */
	public static final int ORDER_PLAY = 0;
	public static final int RANDOM_PLAY = 1;
	public static final int ONLY_PLAY = 2;

	/* 上次添加新列表的个数 */
	public final static String NEW_LIST_NUM = "new_list_num";

	/* 设置刷新音乐的状态 */
	public final static String REFRESH_MUSIC_TYPE = "refresh_music_type";

	/**
	 * Static, so every caller shares the context from the first getInstance call.
	 */
	private static Context mContext;
	private static MusicSettingSharedPreferences mMusicSettingSharedPreferences;

	private MusicSettingSharedPreferences(Context context) {
		mContext = context;
	}

	public static MusicSettingSharedPreferences getInstance(Context context) {
		if (mMusicSettingSharedPreferences == null) {
			mMusicSettingSharedPreferences = new MusicSettingSharedPreferences(
					context);
		}
		return mMusicSettingSharedPreferences;
	}

	/** 设置列表顺序 */
	public void setMediaListSortType(int sortType) {
		SharedPreferences sp = mContext.getSharedPreferences(
				DESK_SHAREPREFERENCES_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MEDIA_MANAGEMENT_MUSIC_PLAYLIST_ITEM, sortType);
		// commit writes synchronously on the calling thread, and its boolean result is not
		// checked.
		editor.commit();
	}

	/** 设置文件顺序 */
	public void setMediaFileSortType(int sortType) {
		SharedPreferences sp = mContext.getSharedPreferences(
				DESK_SHAREPREFERENCES_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MEDIA_MANAGEMENT_MUSIC_FILES_ITEM, sortType);
		editor.commit();
	}

	/** 设置上次选择的音乐或列表id */
	public void setLastMeaidaData(int key, Long val) {
		SharedPreferences sp = mContext.getSharedPreferences(
				DESK_SHAREPREFERENCES_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Key 7 writes last_music_id and key 8 writes last_list_id. Any other key writes nothing
		// but still commits. A null val throws NullPointerException when it is unboxed.
		switch (key) {
		case LAST_MUSIC_ID:
			editor.putLong(LAST_MUSIC_ID_STRING, val);
			break;
		case LAST_LIST_ID:
			editor.putLong(LAST_LIST_ID_STRING, val);
			break;

		default:
			break;
		}

		editor.commit();
	}

	/** 设置播放方式 */
	public void setMediaPlayType(int sortType) {
		SharedPreferences sp = mContext.getSharedPreferences(
				DESK_SHAREPREFERENCES_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(MEDIA_PLAY_TYPE, sortType);
		editor.commit();
	}

	public void setMediaNewList(int num) {
		SharedPreferences sp = mContext.getSharedPreferences(
				DESK_SHAREPREFERENCES_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(NEW_LIST_NUM, num);
		editor.commit();
	}

	public void setRefreshMusicType(boolean res) {
		SharedPreferences sp = mContext.getSharedPreferences(
				DESK_SHAREPREFERENCES_FILE,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(REFRESH_MUSIC_TYPE, res);
		editor.commit();
	}

}
