/*
 * Scan settings screen that holds two panels in one layout, the main list (settingAll) and a
 * music-format panel, and switches between them by visibility. The ignore-short-songs icon mirrors
 * the "scan_ignore_60s_music" preference, which defaults to true, and a tap flips it through
 * MusicPrefs. The not-scan-folder item opens IgnoreScanActivity. The back key returns from the
 * format panel to the main panel before it finishes the activity.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPrefs;

public class GLScanSettingActivity extends Activity implements View.OnClickListener {

	private FrameLayout scanSettingLayout;
	private ImageView ignoreSongsIcon;
	private RelativeLayout notScanFolderItem;
	private RelativeLayout musicFormatItem;
	private LinearLayout radioMenuCancel;
	private LinearLayout musicFormatSetting;
	private LinearLayout settingAll;
	private LinearLayout musicFormatCancel;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent; setContentView then supplies the root's container.
		FrameLayout layout = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.scan_setting_layout, null);
		setContentView(layout);
		preferences = getSharedPreferences("desk", 3);
		scanSettingLayout = (FrameLayout) layout.findViewById(R.id.scan_setting);
		ignoreSongsIcon = (ImageView) layout.findViewById(R.id.scan_setting_ignore_songs);
		notScanFolderItem = (RelativeLayout) layout.findViewById(R.id.scan_setting_not_scan_folder);
		musicFormatItem = (RelativeLayout) layout.findViewById(R.id.scan_setting_music_format);
		radioMenuCancel = (LinearLayout) layout.findViewById(R.id.radiomenu_cancel);
		musicFormatSetting = (LinearLayout) layout.findViewById(R.id.music_format_setting);
		settingAll = (LinearLayout) layout.findViewById(R.id.setting_all);
		musicFormatCancel = (LinearLayout) layout.findViewById(R.id.music_format_cancel);
		// A missing key counts as true, so the icon starts selected.
		if (preferences.getBoolean("scan_ignore_60s_music", true)) {
			ignoreSongsIcon.setImageResource(R.drawable.scan_view_select);
		} else {
			ignoreSongsIcon.setImageResource(R.drawable.scan_view_unselect);
		}
		ignoreSongsIcon.setOnClickListener(this);
		notScanFolderItem.setOnClickListener(this);
		musicFormatItem.setOnClickListener(this);
		radioMenuCancel.setOnClickListener(this);
		musicFormatCancel.setOnClickListener(this);
	}
	
	/**
	 * Showing one panel always hides the other, so exactly one is visible after either helper
	 * runs.
	 */
	private void showMusicFormatSettings() {
		musicFormatSetting.setVisibility(View.VISIBLE);
		settingAll.setVisibility(View.GONE);
	}
	
	private void showSettingAll() {
		musicFormatSetting.setVisibility(View.GONE);
		settingAll.setVisibility(View.VISIBLE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is always consumed. Other keys return false directly instead of going
			// to the superclass.
			if (musicFormatSetting.getVisibility() == View.VISIBLE) {
				showSettingAll();
			} else {
				finish();
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.radiomenu_cancel:
			finish();
			break;
		case R.id.scan_setting_ignore_songs:
			// The new state is computed from the stored value, not from the icon. With the key
			// absent, the read gives true, so the first tap stores false and shows the unselected
			// icon.
			boolean current = preferences.getBoolean("scan_ignore_60s_music", true);
			current = !current;
			MusicPrefs.getInstance(getApplicationContext()).setScanIgnore60sMusic(current);
			if (current) {
				ignoreSongsIcon.setImageResource(R.drawable.scan_view_select);
			} else {
				ignoreSongsIcon.setImageResource(R.drawable.scan_view_unselect);
			}
			break;
		case R.id.scan_setting_not_scan_folder:
			Intent intent = new Intent(this, IgnoreScanActivity.class);
			startActivity(intent);
			break;
		// Opens the format panel, from which the back key returns to the main panel.
		case R.id.scan_setting_music_format:
			showMusicFormatSettings();
			break;
		// Cancel on the format panel finishes the whole activity rather than returning to the main
		// panel.
		case R.id.music_format_cancel:
			finish();
			break;
		default:
			break;
		}
	}

}
