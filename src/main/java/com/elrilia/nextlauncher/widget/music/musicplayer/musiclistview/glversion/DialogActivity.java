/*
 * Shows a small dialog for naming a new playlist, prefilled with a default name made of the
 * add_list string plus the next number read from the "desk" preferences. Saving a non-blank name
 * broadcasts it with CREATE_NEW_LIST_ACTION and records that number through
 * MusicSettingSharedPreferences, but only when the name is still the default. Cancelling, or
 * leaving the screen, just closes the dialog.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicSettingSharedPreferences;

public class DialogActivity extends Activity implements View.OnClickListener {

	public static final String CREATE_FILE = "create_file";
	public static final String EDITTEXT_VLAUSE = "edittext_vlause";
	public static final String CREATE_NEW_LIST_ACTION = "create_list_action";

	private TextView mTextViewsave;
	private TextView mTextViewcancle;
	private EditText mEditText;
	private SharedPreferences musicSettingSharedPreferences;
	private int mNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rename_dialog);
		init();
	}

	private void init()
	{
		// private mode
		musicSettingSharedPreferences  = getSharedPreferences(
				"desk", MODE_PRIVATE);
		mTextViewsave = (TextView)findViewById(R.id.searchbuttonsave);
		mEditText = (EditText)findViewById(R.id.dialogEdit);
		mTextViewcancle = (TextView)findViewById(R.id.searchbuttoncancle);
		mTextViewsave.setOnClickListener(this);
		mTextViewcancle.setOnClickListener(this);
		// The next default number is the stored value plus one, so with nothing stored the name
		// ends in 1.
		mNum = musicSettingSharedPreferences.getInt("new_list_num", 0)+1;
		mEditText.setText(getResources().getString(R.string.add_list)+mNum);
		// The cursor goes to the end and then the whole text is selected, so typing replaces the
		// default name.
		Selection.setSelection(mEditText.getText(), mEditText.getText().length());
		mEditText.selectAll();
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		// Finishing on pause means the dialog never survives being sent to the background.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchbuttonsave:
			// Names that are empty after trimming are rejected with a toast, and the dialog stays
			// open.
			if(mEditText.getText().toString().trim().length()>0)
			{
				// The number is recorded only when the suggested default name was kept unchanged.
				if (mEditText.getText().toString().trim()
						.equals
						(getResources().getString(R.string.add_list)+
								mNum)) {
					MusicSettingSharedPreferences.getInstance(
							this).setMediaNewList(mNum);
				}
				Intent intent = new Intent(CREATE_NEW_LIST_ACTION);
				// Receivers get the trimmed name under EDITTEXT_VLAUSE.
				intent.putExtra(EDITTEXT_VLAUSE,
						mEditText.getText().toString().trim());
				sendBroadcast(intent);
				finish();
			}else {
				Toast.makeText(this, getResources().getString(R.string.music_name_cannot_be_null), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.searchbuttoncancle:
			finish();
			break;
		default:
			break;
		}
	}
	

}
