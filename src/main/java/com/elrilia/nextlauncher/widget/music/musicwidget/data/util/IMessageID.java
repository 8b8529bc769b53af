/*
 * Shared string constants for the music widget: the class names and action strings of the playback
 * and data services, the playback command names, and many other flag and key strings. Java makes
 * every field declared in an interface public, static and final. Other code can therefore refer to
 * these values as IMessageID.X, or use them unqualified by implementing the interface. The values
 * are matched as exact, case-sensitive text, so renaming a constant is safe but editing its value
 * changes every place that compares against it.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data.util;

public interface IMessageID {

	public static final String PLAY_SERVICE_NAME = "com.elrilia.nextlauncher.widget.music.musicwidget.musicplay.MusicPlaybackService";
	/**
	 * The action prefix differs from the service's own package shown in PLAY_SERVICE_NAME. The two
	 * strings cannot replace each other.
	 */
	public static final String PLAY_SERVICE_ACITON = "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService";

	/**
	 * The six command values are all distinct, so a receiver comparing them with equals() can tell
	 * each command apart.
	 */
	public static final String MUSICPLAYSERVICE_PLAY = "musicplayservice_play";
	public static final String MUSICPLAYSERVICE_PAUSE = "musicplayservice_pause";
	public static final String MUSICPLAYSERVICE_STOP = "musicplayservice_stop";
	public static final String MUSICPLAYSERVICE_NEXT = "musicplayservice_next";
	public static final String MUSICPLAYSERVICE_PREV = "musicplayservice_prev";
	public static final String MUSICPLAYSERVICE_MODE = "musicplayservice_mode";

	public static final String DATA_SERVICE_NAME = "com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataService";
	/**
	 * MusicDataBindToService binds with this action string, not with DATA_SERVICE_NAME. Android
	 * resolves the service only if its intent filter declares exactly this action.
	 */
	public static final String DATA_SERVICE_ACITON = "com.go.launchershell.musicwidget.data.MusicPlayDataService";

	/**
	 * Key values mix styles ("albumid" lower case, "audioId" camel case), and each must be spelled
	 * exactly as it is here.
	 */
	public static final String MUSICPLAYSERVICE_ALBUM_ID = "albumid";
	public static final String MUSICPLAYSERVICE_AUDIO_ID = "audioId";
	public static final String MUSICPLAYSERVICE_NAME = "playname";
	public static final String MUSICPLAYSERVICE_PLAYOVER = "playover";
	public static final String MUSICPLAYSERVICE_PLAYING = "playing";

	public static final String MUSICPLAYSERVICE_DATA = "musicplayservice_data";
	public static final String DELET_MUSIC_FILES = "delet_music_files";
	public static final String MUSICPLAYSERVICE_LIST_ID = "musicplayservice_list_id";
	public static final String MUSICPLAYSERVICE_DATA_POS = "musicplayservice_data_pos";
	/**
	 * Unlike the other values, this one is upper case, so it does not equal a lower-case
	 * "delet_music_files_pos".
	 */
	public static final String DELET_MUSIC_FILES_POS = "DELET_MUSIC_FILES_POS";
	public static final String DELET_MUSIC_FILES_LIST_ID = "delet_music_files_list_id";
	public static final String LAST_MUSIC_LIST_ID = "last_music_list_id";
	public static final String LAST_MUSIC_ID = "last_music_id";
	public static final String IS_RUNABLE_RUNNING = "is_runable_running";
	public static final String IS_RUNABLE_BOOLEAN = "is_runable_boolean";
	public static final String IS_RUNABLE_RUNNING_ACTION = "is_runable_running_action";
	public static final String SD_MOUNT = "sd_mount";
	public static final String SD_UNMOUNT = "sd_unmount";
	public static final String START_MAINACTIVITY = "start_mainactivity";
	public static final String UNINSTALL_PACKAGE = "package";// 卸载程序的action
	/**
	 * This is the "package:" URI form that Android uses to name an app. Its scheme is the value of
	 * UNINSTALL_PACKAGE.
	 */
	public static final String NEXTLAUNCHER_PACKAGE = "package:com.elrilia.nextlauncher";
	/**
	 * Same text as Android's Intent.ACTION_MAIN.
	 */
	public static final String MAINACTIVITY_ACITON = "android.intent.action.MAIN";
	public static final String REFRESH_BUTTON = "refresh_button";// 刷新按钮的action
	public static final String ALL_MUSIC_NUM ="all_music_num";
	public static final String RETURN_ALL_MUSIC_LIST="return_all_music_list";
	public static final String IS_REFRESHING = "is_refreshing";
	public static final String NO_SCAN_SDCARD = "no_scan_sdcard";
	public static final String LIST_NO_MUSIC_PLAY="list_no_music_play";
	public static final String NO_SDCARD="no_sdcard";
	public static final String IS_RECENT_PLAY="is_recent_play";
	public static final String NO_DATA_QUERY = "no_data_query";
	public static final String RESEND_PLAY_MUSIC_MESSAGE="resend_play_music_message";
	public static final String KILL_PLAY_SERVICE="kill_play_service";
	public static final String PRESS_LOAD_DATA="press_load_data";
	public static final String NO_SERVICE_RUNNING="no_service_running";
	public static final String LOADINGFINISH_QUARY_PLAYLISTINFO="loadingfinish_quary_playlistinfo";
	public static final String KILL_DATA_SERVICE="kill_data_service";
	public static final String REFRESH_DATA="refresh_data";
	public static final String NO_DATA="no_data";

}
