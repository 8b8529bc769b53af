/*
 * Row of six toggle icons, one per music format, whose enabled state lives in the "desk"
 * preferences under names from the music_formats string array. Views are wired in onFinishInflate,
 * once the children exist. refreshIcons paints every icon from preferences, where a missing key
 * means enabled, and a tap flips one format through toggleFormat and MusicPrefs. Array position
 * ties each icon to a name, so formatIcons order must match the string array.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPrefs;

public class Mp3FormatItem extends LinearLayout implements View.OnClickListener {

	private SharedPreferences prefs;
	
	private ImageView mp3Icon;
	private ImageView wavIcon;
	private ImageView m4aIcon;
	private ImageView wmaIcon;
	private ImageView midIcon;
	private ImageView oggIcon;
	
	private Context context;
	private ImageView[] formatIcons;
	private String[] formatNames;
	
	public Mp3FormatItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public Mp3FormatItem(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onFinishInflate() {
		// Children can only be found after inflation has finished, which is why setup runs here
		// and not in the constructors.
		initViews();
	}
	
	private void initViews() {
		formatNames = getResources().getStringArray(R.array.music_formats);
		prefs = context.getSharedPreferences("desk", 3);
		mp3Icon = (ImageView) findViewById(R.id.mp3_button);
		wavIcon = (ImageView) findViewById(R.id.wav_button);
		m4aIcon =(ImageView) findViewById(R.id.m4a_button);
		wmaIcon = (ImageView) findViewById(R.id.wma_button);
		midIcon = (ImageView) findViewById(R.id.mid_button);
		oggIcon = (ImageView) findViewById(R.id.ogg_button);
		// The order mp3, wav, m4a, wma, mid, ogg matches indices 0 to 5 in onClick. refreshIcons
		// loops over formatNames.length, so the string array must not have more than six entries.
		formatIcons = new ImageView[] {
				mp3Icon, wavIcon, m4aIcon, wmaIcon, midIcon, oggIcon
		};
		refreshIcons();
		mp3Icon.setOnClickListener(this);
		wavIcon.setOnClickListener(this);
		m4aIcon.setOnClickListener(this);
		midIcon.setOnClickListener(this);
		oggIcon.setOnClickListener(this);
		wmaIcon.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.mp3_button:
			toggleFormat(0, mp3Icon);
			break;
		case R.id.wav_button:
			toggleFormat(1, wavIcon);
			break;
		case R.id.m4a_button:
			toggleFormat(2, m4aIcon);
			break;
		case R.id.wma_button:
			toggleFormat(3, wmaIcon);
			break;
		case R.id.mid_button:
			toggleFormat(4, midIcon);
			break;
		case R.id.ogg_button:
			toggleFormat(5, oggIcon);
			break;
		default:
			break;
		}
	}
	
	public void refreshIcons() {
		for (int i = 0; i < formatNames.length; i++) {
			// A missing key counts as enabled.
			if (prefs.getBoolean(formatNames[i], true)) {
				formatIcons[i].setImageResource(R.drawable.scan_view_select);
			} else {
				formatIcons[i].setImageResource(R.drawable.scan_view_unselect);
			}
		}
	}
	
	public void toggleFormat(int index, ImageView iconView) {
		// The new state is computed from the stored value. With the key absent, the read gives
		// true, the state flips to false, and the icon shows unselected.
		boolean current = prefs.getBoolean(formatNames[index], true);
		current = !current;
		MusicPrefs.getInstance(context).setMusicFormatEnabled(formatNames[index], current);
		if (current) {
			iconView.setImageResource(R.drawable.scan_view_select);
		} else {
			iconView.setImageResource(R.drawable.scan_view_unselect);
		}
	}

}
