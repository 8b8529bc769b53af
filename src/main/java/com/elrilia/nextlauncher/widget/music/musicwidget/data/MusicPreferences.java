/*
 * Writes player and widget settings into the private "desk" SharedPreferences file, with one
 * setter per key. Each setter opens the file, puts its value through an editor and commits
 * synchronously before returning. The Context is static, so all callers share the one passed when
 * the instance was first created.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * 
 * <br>类描述:系统设置配置文件存储保持 
 * 
 */
public class MusicPreferences {
	
	/**
	 * Static, so it is shared by every instance, and each constructor call overwrites it.
	 */
	private static Context context;
	/**
	 * 当前对象唯一实例...
	 */
	private static MusicPreferences instance = null;
	
	MusicPreferences(Context context) {
		this.context = context;
	}

	/**
	 * 获取唯一实例
	 */
	public static MusicPreferences getInstance(Context context) {
		// Later calls ignore their Context argument and return the first instance.
		if (instance == null) {
			instance = new MusicPreferences(context);
		}
		return instance;
	}

	public void setPlaylistItemIndex(int position) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("media_management_music_playlist_item", position);
		// commit writes to storage synchronously on the calling thread.
		editor.commit();
	}
	
	public void setFileItemIndex(int position) {
		
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("media_management_music_files_item", position);
		editor.commit();
	}
	
	public void setLastId(int type, Long ids) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// Only types 7 and 8 store a value, under last_music_id or last_list_id, and a null ids
		// throws when it is unboxed for them; any other type commits an unchanged editor.
		switch (type) {
		case 7:
			editor.putLong("last_music_id", ids);
			break;
		case 8:
			editor.putLong("last_list_id", ids);
			break;
		default:
			break;
		}
		editor.commit();
	}

	public void setPlayType(int type) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("meida_play_type", type);
		editor.commit();
	}

	public void setNewListNum(int num) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("new_list_num", num);
		editor.commit();
	}

	public void setRefreshMusicType(boolean refresh) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putBoolean("refresh_music_type", refresh);
		editor.commit();
	}

	public void setPlayListType(int num) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("media_play_list_type", num);
		editor.commit();
	}

	public void setEqMode(int mode) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("eq_mode_select", mode);
		editor.commit();
	}

	public void setEqValues(ArrayList values) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Each element gets its own key, e.g. three values go to eq_values0, eq_values1 and
		// eq_values2; every element must be an Integer or the cast throws, and keys beyond the
		// list's size keep their old values.
		for (int i = 0; i < values.size(); i++) {
			editor.putInt("eq_values" + i, (Integer)values.get(i));
		}

		editor.commit();
	}

	public void setClickMainCome(int type) {
		SharedPreferences preferences = context
				.getSharedPreferences("desk",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		editor.putInt("click_main_come_in_meath", type);
		editor.commit();
	}
}
