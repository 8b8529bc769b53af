/*
 * Shows a single-choice dialog whose content depends on the intent extra
 * "single_chioce_acitivity_key", which must be present. The options are play-mode selection (three
 * rows plus a hint), playlist sort (two rows) or file sort (two rows). Rows are SinglechoiceItems
 * built in code, with 1-pixel separators, ids equal to their index and a checked icon on the
 * current choice read from "desk" preferences. Tapping a row broadcasts "play_list_mode_action"
 * with the dialog mode and the new value when it differs from currentIndex, then finishes. A
 * play-mode choice is also saved through MusicPreferences.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;

public class SiglechoiceAcitivity extends Activity implements OnClickListener {
	private LinearLayout itemContainer;
	private LinearLayout cancelLayout;
	private TextView titleText;
	/**
	 * onClick compares this by reference, which matches because it is only ever assigned these
	 * same literals, and Java interns string literals.
	 */
	private String mode;
	/**
	 * Index of the row that is checked when the dialog opens. sendPlayListMode compares the chosen
	 * value against it to skip unchanged choices.
	 */
	private int currentIndex;
	/**
	 * Array order sets the row ids 0 to 2, which are also the values saved as the play list type.
	 */
	private int modeNames[] = { R.string.play_list_mode_defult, R.string.play_list_mode_album, R.string.play_list_mode_author };
	private int sortNames[] = { R.string.sort_name, R.string.sort_data };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.radiomenu);
		initViews();
	}

	private void initViews() {
		itemContainer = (LinearLayout) this.findViewById(R.id.radiomenu_item);
		cancelLayout = (LinearLayout) this.findViewById(R.id.radiomenu_cancel);
		titleText = (TextView) this.findViewById(R.id.radio_title);
		Intent intent = getIntent();
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("desk", Context.MODE_PRIVATE);
		if (intent.getStringExtra("single_chioce_acitivity_key").equals("show_play_mode_select")) {
			mode = "show_play_mode_select";
			currentIndex = prefs.getInt("media_play_list_type", 0);
			for (int i = 0; i < modeNames.length; i++) {
				SinglechoiceItem item = new SinglechoiceItem(this);
				if (currentIndex == i) {
					item.setIconResource(R.drawable.desk_setting_singlechoice_click);
				} else {
					item.setIconResource(R.drawable.desk_setting_singlechoice);
				}
				item.setText(modeNames[i]);
				item.setId(i);
				item.setOnClickListener(this);
				itemContainer.addView(item);
				// A separator follows every row except the last, so row i is child 2i. selectItem
				// depends on this.
				if (i < modeNames.length - 1) {
					TextView line = new TextView(this);
					line.setBackgroundResource(R.color.write);
					line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
					itemContainer.addView(line);
				}

			}

			// With three rows and two separators, the hint is child 5, an odd index, so selectItem
			// never touches it.
			TextView hint = new TextView(this);
			hint.setTextColor(Color.GRAY);
			hint.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			hint.setTextSize(16);
			hint.setPadding(20, 10, 5, 10);
			hint.setText(R.string.siwtch_mode);
			itemContainer.addView(hint);
		}
		// These checks are independent ifs, but the key can equal only one of them.
		if (intent.getStringExtra("single_chioce_acitivity_key").equals("show_play_list")) {
			mode = "show_play_list";
			titleText.setText(R.string.sort_meth);
			currentIndex = prefs.getInt("media_management_music_playlist_item", 0);
			for (int i = 0; i < sortNames.length; i++) {
				SinglechoiceItem item = new SinglechoiceItem(this);
				if (currentIndex == i) {
					item.setIconResource(R.drawable.desk_setting_singlechoice_click);
				} else {
					item.setIconResource(R.drawable.desk_setting_singlechoice);
				}
				item.setText(sortNames[i]);
				item.setId(i);
				item.setOnClickListener(this);
				itemContainer.addView(item);
				if (i != sortNames.length - 1) {
					TextView line = new TextView(this);
					line.setBackgroundResource(R.color.write);
					line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
					itemContainer.addView(line);
				}
			}
		}

		if (intent.getStringExtra("single_chioce_acitivity_key").equals("show_play_list_file")) {
			mode = "show_play_list_file";
			titleText.setText(R.string.sort_meth);
			// Maps the stored value to a row: 2, which is also the default, checks row 0, and any
			// other value checks row 1. This matches handleFileSortClick, which sends 2 for row 0
			// and 3 for row 1.
			currentIndex = prefs.getInt("media_management_music_files_item", 2);
			if (currentIndex == 2) {
				currentIndex = 0;
			} else {
				currentIndex = 1;
			}
			for (int i = 0; i < sortNames.length; i++) {
				SinglechoiceItem item = new SinglechoiceItem(this);
				if (currentIndex == i) {
					item.setIconResource(R.drawable.desk_setting_singlechoice_click);
				} else {
					item.setIconResource(R.drawable.desk_setting_singlechoice);
				}
				item.setText(sortNames[i]);
				item.setId(i);
				item.setOnClickListener(this);
				itemContainer.addView(item);
				if (i != sortNames.length - 1) {
					TextView line = new TextView(this);
					line.setBackgroundResource(R.color.write);
					line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
					itemContainer.addView(line);
				}
			}
		}
		
		if (intent.getStringExtra("single_chioce_acitivity_key").equals("show_head_phone_view")) {
			
		}
		// The cancel layout shares onClick. Its id matches no case in any handler, so it only
		// finishes.
		cancelLayout.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each mode handles the click and finishes. If mode was never set, a click only finishes
		// through none of these branches being taken.
		if (mode == "show_play_mode_select") {
			handleModeClick(v);
			finish();
		}
		if (mode == "show_play_list") {
			handleSortClick(v);
			finish();
		}

		if (mode == "show_play_list_file") {
			handleFileSortClick(v);
			finish();
		}
	}

	/**
	 * Saves the play list type and moves the checked icon before broadcasting. finish follows
	 * right away in onClick.
	 */
	private void handleModeClick(View v) {
		int id = v.getId();
		switch (id) {
			case 0 :
				selectItem(0);
				MusicPreferences.getInstance(this).setPlayListType(0);
				sendPlayListMode(0);
				break;
	
			case 1 :
				selectItem(1);
				MusicPreferences.getInstance(this).setPlayListType(1);
				sendPlayListMode(1);
				break;
	
			case 2 :
				selectItem(2);
				MusicPreferences.getInstance(this).setPlayListType(2);
				sendPlayListMode(2);
				break;
	
			default :
				break;
			}
	}

	/**
	 * Sends the row index as the new value without saving it here.
	 */
	private void handleSortClick(View v) {
		int id = v.getId();
		switch (id) {
			case 0 :
				sendPlayListMode(0);
				break;
	
			case 1 :
				sendPlayListMode(1);
				break;
	
			default :
				break;
		}
	}

	/**
	 * Because currentIndex is 0 or 1 in this mode and the values sent are 2 or 3, this path always
	 * broadcasts.
	 */
	private void handleFileSortClick(View v) {
		int id = v.getId();
		switch (id) {
			case 0 :
				sendPlayListMode(2);
				break;
	
			case 1 :
				sendPlayListMode(3);
				break;
	
			default :
				break;
			}
	}

	/**
	 * Rows are at even child indices. Example: index 1 checks child 2, unchecks children 0 and 4,
	 * and leaves the odd-indexed separators and hint alone.
	 */
	public void selectItem(int index) {
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			if (i == index * 2) {
				((SinglechoiceItem) itemContainer.getChildAt(i)).setIconResource(R.drawable.desk_setting_singlechoice_click);
			} else if (i % 2 == 0) {
				((SinglechoiceItem) itemContainer.getChildAt(i)).setIconResource(R.drawable.desk_setting_singlechoice);
			}
		}
	}

	/**
	 * Does nothing when the choice equals the current one. The mode extra tells receivers which
	 * setting changed.
	 */
	public void sendPlayListMode(int i) {
		if (currentIndex != i) {
			Intent intent = new Intent();
			intent.setAction("play_list_mode_action");
			intent.putExtra("single_chioce_acitivity_key", mode);
			intent.putExtra("play_list_mode", i);
			sendBroadcast(intent);
		}
	}

}
