/*
 * Shows a file details dialog. It reads the string array extra "message_dialog_key" and hands it
 * to MessageAdapter for a labelled list, and it closes when the cancel layout is tapped or the
 * activity pauses.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrilia.nextlauncher.widget.music.R;

public class MessageDialogActivity extends Activity {
	private ListView messageList;
	private MessageAdapter adapter;
	private LinearLayout cancelLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_dialog);
		initViews();
	}

	private void initViews() {
		messageList = (ListView) this.findViewById(R.id.message_listview);
		cancelLayout = (LinearLayout) this.findViewById(R.id.radiomenu_cancel);
		Intent intent = getIntent();
		// Must be in the order name, author, album, time, path to line up with the adapter's
		// labels.
		String[] values = intent.getStringArrayExtra("message_dialog_key");
		adapter = new MessageAdapter(this, values);
		messageList.setAdapter(adapter);
		cancelLayout.setOnClickListener(new CancelClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
}
