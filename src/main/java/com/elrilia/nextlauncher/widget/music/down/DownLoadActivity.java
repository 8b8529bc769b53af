package com.elrilia.nextlauncher.widget.music.down;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.elrilia.nextlauncher.widget.music.R;

/** The download page: its button opens the launcher's market page through MarketLinkClickListener. */
public class DownLoadActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button button = new Button(this);
		button.setText(R.string.install_google_play);
		button.setOnClickListener(new MarketLinkClickListener(this, 0));
		setContentView(button);
	}
}
