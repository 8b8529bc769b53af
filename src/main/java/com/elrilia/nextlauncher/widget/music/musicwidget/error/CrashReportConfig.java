package com.elrilia.nextlauncher.widget.music.musicwidget.error;

import android.os.Environment;

import com.elrilia.nextlauncher.widget.music.R;

/**
 * Holds all the constants configuring the crash report facility behavior.
 * 
 */
public final class CrashReportConfig {

	/**
	 * Email address that receives the crash reports.
	 */
	public static final String EMAIL_RECEIVER = "bugreports@mail.example";

	/**
	 * The log files will be saved in this destination.
	 */
	public static final String LOG_PATH = Environment
			.getExternalStorageDirectory().getPath()
			+ "/NextMusicWidget/log/";

	/**
	 * Additional tag for the crash reports.
	 */
	public static final String ADDITIONAL_TAG = "GOWidget";

	/**
	 * Label placed before the signature info written when REPORT_ADDITIONAL_SIGNATURE is true.
	 */
	public static final String WIDGET_SIGNATURE = "XData";
	// 需要解析widget信息的包名
	public static final String[] ADDITIONAL_PACKAGES = {
			"com.gau.go.launcherex.gowidget.taskmanager",
			"com.gau.go.launcherex.gowidget.contactwidget",
			"com.gau.go.launcherex.gowidget.calendarwidget",
			"com.gau.go.launcherex.gowidget.smswidget",
			"com.gau.go.launcherex.gowidget.searchwidget",
			"com.gau.go.launcherex.gowidget.fbwidget",
			"com.gau.go.launcherex.gowidget.twitterwidget",
			"com.gau.go.launcherex.gowidget.switchwidget",
			"com.gau.go.launcherex.gowidget.clockwidget",
			"com.gau.go.launcherex.gowidget.bookmark",
			"com.gau.go.launcherex.gowidget.notewidget",
			"com.gau.go.launcherex.gowidget.weibowidget",
			"com.gau.go.launcherex.gowidget.newswidget",
			"com.gau.go.launcherex.gowidget.qqweibowidget",
			"com.gau.go.launcherex.gowidget.emailwidget" };

	/**
	 * Enable this flag if you want to submit additional version info.
	 */
	public static final boolean REPORT_ADDITIONAL_INFO = false;

	/**
	 * Enable this flag if you want to submit additional signature info.
	 */
	public static final boolean REPORT_ADDITIONAL_SIGNATURE = true;

	// ///////////////////////////////////////////////////
	// BELOW ARE RESOURCE IDS OF THE STRINGS DISPLAYED //
	// ///////////////////////////////////////////////////

	/**
	 * Resource id for the string that will be used as the subject of the
	 * email.
	 */
	public static final int RES_EMAIL_SUBJECT = R.string.crash_subject;

	/**
	 * Resource id for the string that will be displayed as title of the dialog
	 * box asking users whether they want to submit the error report.
	 */
	public static final int RES_DIALOG_TITLE = R.string.crash_dialog_title;

	/**
	 * Resource id for the string that will be displayed as text of the dialog
	 * box asking users whether they want to submit the error report.
	 */
	public static final int RES_DIALOG_TEXT = R.string.crash_dialog_text;

	/**
	 * Resource id for the string that will be displayed as the ticker text of
	 * the notification that appears at the status bar of the user's device.
	 */
	public static final int RES_NOTIF_TICKER_TEXT = R.string.crash_notif_ticker_text;

	/**
	 * Resource id for the string that will be displayed as the title of the
	 * notification that appears at the status bar of the user's device.
	 */
	public static final int RES_NOTIF_TITLE = R.string.crash_notif_title;

	/**
	 * Resource id for the string that will be displayed as the text of the
	 * notification that appears at the status bar of the user's device.
	 */
	public static final int RES_NOTIF_TEXT = R.string.crash_notif_text;

	// //////////////////////////////////////////////////
	// BELOW ARE RESOURCE IDS OF THE IMAGES DISPLAYED //
	// //////////////////////////////////////////////////

	/**
	 * Resource id of the icon of the dialog box asking users whether they want
	 * to submit the error report.
	 */
	public static final int RES_DIALOG_ICON = android.R.drawable.ic_dialog_info;

	/**
	 * Resource id of the icon of the notification that appears at the status
	 * bar of the user's device.
	 */
	public static final int RES_NOTIF_ICON = android.R.drawable.stat_notify_error;

	// ///////////////////////////////////////////////////
	// BELOW ARE RESOURCE IDS FOR LAYOUT //
	// ///////////////////////////////////////////////////

	public static final int RES_DIALOG_LAYOUT = R.layout.report;
	/**
	 * These ids must exist in R.layout.report, because the dialog looks its yes and no buttons up
	 * by them.
	 */
	public static final int RES_DIALOG_YES_BTN_ID = R.id.sure_report;
	public static final int RES_DIALOG_NO_BTN_ID = R.id.cancel_report;

}
