/*
 * A singleton that writes the music settings. Each setter stores one boolean through commit, so
 * the value is on disk when the setter returns. Headphone, scan and format flags go to the desk
 * file. Folder flags go to the ignore file, keyed by the folder path.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.content.Context;

/**
 * MusicPreferences with the headphone and scan settings: the same "desk" file, and the "ignore"
 * file that holds one flag per folder path.
 */
public class MusicPrefs extends MusicPreferences {
	/**
	 * Built lazily and without synchronization; the first caller's context supplies the
	 * application context for every later call.
	 */
	private static MusicPrefs instance = null;
	private final Context appContext;

	private MusicPrefs(Context context) {
		super(context);
		// Holding the application context rather than the caller's keeps the singleton from
		// pinning an Activity.
		appContext = context.getApplicationContext();
	}

	public static MusicPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new MusicPrefs(context);
		}
		return instance;
	}

	private void putBoolean(String file, String key, boolean value) {
		appContext.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public void setHeadphoneSwitchOn(boolean on) {
		putBoolean("desk", "music_headphone_switch_on_off", on);
	}

	public void setHeadphoneComeIn(boolean on) {
		putBoolean("desk", "music_headphone_come_in", on);
	}

	public void setHeadphoneComeOut(boolean on) {
		putBoolean("desk", "music_headphone_come_off", on);
	}

	public void setScanIgnore60sMusic(boolean ignore) {
		putBoolean("desk", "scan_ignore_60s_music", ignore);
	}

	public void setMusicFormatEnabled(String format, boolean enabled) {
		// The format string is itself the key, so each distinct format name becomes its own flag
		// in desk.
		putBoolean("desk", format, enabled);
	}

	public void setIgnoreFolder(String folderPath, boolean ignore) {
		putBoolean("ignore", folderPath, ignore);
	}
}
