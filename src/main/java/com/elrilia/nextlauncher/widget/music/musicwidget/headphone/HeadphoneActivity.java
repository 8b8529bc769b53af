/*
 * Settings screen with three toggle buttons for headphone behaviour, read from the "desk"
 * preferences in onCreate and written through MusicPrefs on each tap. Each toggle keeps a local
 * boolean that is flipped, shown by swapping the button background in updateSwitch, and then
 * persisted. Both the back button and onStop finish the activity.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.headphone;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPrefs;

public class HeadphoneActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private Button onOffButton;
	private Button comeInButton;
	private Button comeOutButton; 
	private boolean onOffEnabled;
	private boolean comeInEnabled;
	private boolean comeOutEnabled;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.headphone);
		backButton = (Button) findViewById(R.id.headphone_view_back);
		onOffButton = (Button) findViewById(R.id.headphone_on_off);
		comeInButton = (Button) findViewById(R.id.headphone_come_in);
		comeOutButton = (Button) findViewById(R.id.headphone_come_out);
		
		// Mode 3 is MODE_WORLD_READABLE | MODE_WORLD_WRITEABLE.
		SharedPreferences prefs = getSharedPreferences("desk", 3);
		
		// These defaults apply when a key is absent: come-in starts off, come-out and on/off start
		// on. Come-out is read from the "music_headphone_come_off" key.
		comeInEnabled = prefs.getBoolean("music_headphone_come_in", false);
		comeOutEnabled = prefs.getBoolean("music_headphone_come_off", true);
		onOffEnabled = prefs.getBoolean("music_headphone_switch_on_off", true);
		
		updateSwitch(onOffButton, onOffEnabled);
		updateSwitch(comeInButton, comeInEnabled);
		updateSwitch(comeOutButton, comeOutEnabled);
		
		backButton.setOnClickListener(this);
		onOffButton.setOnClickListener(this);
		comeInButton.setOnClickListener(this);
		comeOutButton.setOnClickListener(this);
	}

	@Override
	protected void onStop() {
		// Finishes from onStop, so the screen never survives being hidden.
		super.onStop();
		finish();
	}

	@Override
	public void onClick(View v) {
		// Each toggle flips the in-memory flag rather than rereading preferences, then updates the
		// button before persisting, so the screen reflects the tap even before the write.
		switch (v.getId()) {
		case R.id.headphone_view_back:
			finish();
			break;
		case R.id.headphone_on_off:
			onOffEnabled = !onOffEnabled;
			updateSwitch(onOffButton, onOffEnabled);
			MusicPrefs.getInstance(this).setHeadphoneSwitchOn(onOffEnabled);
			break;
		case R.id.headphone_come_in:
			comeInEnabled = !comeInEnabled;
			updateSwitch(comeInButton, comeInEnabled);
			MusicPrefs.getInstance(this).setHeadphoneComeIn(comeInEnabled);
			break;
		case R.id.headphone_come_out:
			comeOutEnabled = !comeOutEnabled;
			updateSwitch(comeOutButton, comeOutEnabled);
			MusicPrefs.getInstance(this).setHeadphoneComeOut(comeOutEnabled);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the background drawable changes; true selects the on drawable and false the off
	 * drawable.
	 */
	public void updateSwitch(Button button, boolean on) {
		if (on)
			button.setBackgroundResource(R.drawable.headphone_switch_on);
		else
			button.setBackgroundResource(R.drawable.headphone_switch_off);
	}
}
