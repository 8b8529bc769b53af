/*
 * Shows a delete confirmation dialog whose mode comes from the intent extra "mode_delet_key",
 * which defaults to 1. In mode 1, tapping the delete row switches an "also delete the local file"
 * option on and off and swaps the button's drawable to match. In mode 2 the option button is
 * hidden and taps on the row change nothing. Save broadcasts "delet_dialog_action" with the
 * "delet_local_file" flag and finishes. Cancel and onPause only finish.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;

public class DeletDialogActivity extends Activity implements OnClickListener {
	private TextView cancelButton;
	private TextView saveButton;
	private Button deleteButton;
	private LinearLayout deleteLayout;
	/**
	 * 1 lets the user choose whether the local file is deleted too; 2 always sends true.
	 */
	private int mode = 0;
	/**
	 * Starts false, so saving in mode 1 without tapping the row sends false.
	 */
	private boolean deleteLocalFile;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delet_dialog);
		initViews();
	}

	private void initViews() {
		mode = getIntent().getIntExtra("mode_delet_key", 1);
		deleteButton = (Button) this.findViewById(R.id.deletSDmusic);
		saveButton = (TextView) findViewById(R.id.deletbuttonsave);
		cancelButton = (TextView) findViewById(R.id.deletbuttoncancle);
		deleteLayout = (LinearLayout) findViewById(R.id.deletSDmusicLinear);
		if (mode == 2) {
			deleteButton.setVisibility(View.INVISIBLE);
			deleteLayout.setClickable(false);
		}
		deleteLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means the dialog never outlives leaving the screen, and it must be
		// launched again to reappear.
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.deletSDmusicLinear:
			if (mode == 1) {
				// Each tap flips the flag, and the drawable always shows the new state.
				if (deleteLocalFile) {
					deleteButton.setBackgroundResource(R.drawable.no_delet_local_file);
					deleteLocalFile = false;
				} else {
					deleteButton.setBackgroundResource(R.drawable.delet_local_file);
					deleteLocalFile = true;
				}
			}
			break;
		case R.id.deletbuttonsave:
			Intent intent = new Intent();
			intent.setAction("delet_dialog_action");
			// For any mode other than 1 or 2, the broadcast carries no "delet_local_file" extra.
			if (mode == 2) {
				intent.putExtra("delet_local_file", true);
			} else if (mode == 1) {
				if (deleteLocalFile) {
					intent.putExtra("delet_local_file", deleteLocalFile);
				} else {
					intent.putExtra("delet_local_file", deleteLocalFile);
				}
			}
			sendBroadcast(intent);
			finish();
			break;
		case R.id.deletbuttoncancle:
			finish();
			break;

		default:
			break;
		}
	}

}
