/*
 * Shows a dialog that names a music list. Mode 1 creates a list and pre-fills a numbered default
 * name; mode 2 renames a list and pre-fills the current name from the intent. Save trims the text
 * and rejects an empty result with a toast. Otherwise it broadcasts "create_list_action" with the
 * name, under "edittext_vlause" for create or "rename_list_name" for rename, and finishes. The
 * default number starts from the "desk" preference "new_list_num" and is passed to
 * MusicPreferences only when the user keeps the suggested name unchanged.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;

public class DialogActivity extends Activity implements OnClickListener {
	private TextView cancelButton;
	private TextView saveButton;
	private EditText nameEdit;
	private TextView titleText;
	private ImageView titleImage;
	private SharedPreferences prefs;
	/**
	 * Number used in the suggested name; it is set only in mode 1 and stays 0 in mode 2.
	 */
	private int listIndex;
	/**
	 * 1表示创建界面 2表示重命名界面
	 */
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rename_dialog);
		initViews();
	}

	private void initViews() {
		saveButton = (TextView) findViewById(R.id.searchbuttonsave);
		nameEdit = (EditText) findViewById(R.id.dialogEdit);
		cancelButton = (TextView) findViewById(R.id.searchbuttoncancle);
		titleText = (TextView) findViewById(R.id.isshowText);
		titleImage = (ImageView) findViewById(R.id.isshowimage);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		Intent intent = getIntent();
		mode = intent.getIntExtra("dialogactivity_mode", 1);
		switch (mode) {
		case 1:
			prefs = getSharedPreferences("desk", Context.MODE_PRIVATE);
			// Example: if the stored value is 3, listIndex becomes 4 and the field shows the
			// add_list string followed by 4.
			listIndex = prefs.getInt("new_list_num", 0);
			listIndex += 1;
			nameEdit.setText(getResources().getString(R.string.add_list) + listIndex);
			// The cursor is moved to the end and then all the text is selected, so typing replaces
			// the suggestion.
			Selection.setSelection(nameEdit.getText(), nameEdit.getText().length());
			nameEdit.selectAll();
			break;

		case 2:
			titleText.setText(R.string.rename);
			titleImage.setImageResource(R.drawable.music_listview_edit_light);
			nameEdit.setText(intent.getStringExtra("rename_list_name"));
			Selection.setSelection(nameEdit.getText(), nameEdit.getText().length());
			nameEdit.selectAll();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause keeps the dialog from being restored later with stale text.
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (mode) {
		case 1:
			switch (id) {
			case R.id.searchbuttonsave:
				// The name is trimmed before checking, so input made only of spaces counts as
				// empty and shows the toast.
				if (nameEdit.getText().toString().trim().length() > 0) {
					// The number is recorded only when the trimmed text still equals the
					// suggestion. A custom name leaves the stored count unchanged, so the same
					// number is suggested again next time.
					if (nameEdit.getText().toString().trim().equals(getResources().getString(R.string.add_list) + listIndex)) {
						MusicPreferences.getInstance(this).setNewListNum(listIndex);
					}
					Intent intent = new Intent("create_list_action");
					intent.putExtra("edittext_vlause", nameEdit.getText().toString().trim());
					sendBroadcast(intent);
					finish();
				} else {
					Toast.makeText(this, getResources().getString(R.string.music_name_cannot_be_null), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.searchbuttoncancle:
				finish();
				break;

			default:
				break;
			}
			break;

		case 2:
			switch (id) {

			case R.id.searchbuttonsave:
				if (nameEdit.getText().toString().trim().length() > 0) {
					// In rename mode listIndex is 0, so this only matches a name equal to the
					// add_list string followed by 0.
					if (nameEdit.getText().toString().trim().equals(getResources().getString(R.string.add_list) + listIndex)) {
						MusicPreferences.getInstance(this).setNewListNum(listIndex);
					}
					// Rename reuses the create action, so receivers must tell the two apart by
					// which extra is present.
					Intent intent = new Intent("create_list_action");
					intent.putExtra("rename_list_name", nameEdit.getText().toString().trim());
					sendBroadcast(intent);
					finish();
				} else {
					Toast.makeText(this, getResources().getString(R.string.music_name_cannot_be_null), Toast.LENGTH_SHORT).show(); 
				}
				break;
			case R.id.searchbuttoncancle:
				finish();
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
}
