/*
 * Entry panel of the scan screen with buttons for one-key scan, custom scan, settings and back. On
 * inflation it casts its context to ScanActivity. bind must supply the ScanView and dialog
 * container before clicks or back presses arrive, since those handlers use them. Custom scan hides
 * this panel and shows the ScanView in custom mode.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elrilia.nextlauncher.widget.music.R;

public class OneKeyScanView extends RelativeLayout implements View.OnClickListener{
	
	private Button oneKeyButton;
	private Button customButton;
	private Button backButton;
	private Button settingButton;
	private ScanActivity scanActivity;
	private ScanView scanView;
	private ScanViewDialogContainer dialogContainer;

	public OneKeyScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public OneKeyScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OneKeyScanView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The view must be inflated with a ScanActivity context; any other context makes this cast
		// throw.
		scanActivity = (ScanActivity) getContext();
		oneKeyButton = (Button) findViewById(R.id.onekeyscan_btn);
		customButton = (Button) findViewById(R.id.customscan_btn);
		backButton = (Button) findViewById(R.id.onekey_scan_view_back);
		settingButton = (Button) findViewById(R.id.scanning_setting);
		oneKeyButton.setOnClickListener(this);
		customButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		settingButton.setOnClickListener(this);
	}
	
	public void bind(ScanView v, ScanViewDialogContainer dialogContainer) {
		scanView = v;
		this.dialogContainer = dialogContainer;
	}
	
	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.onekey_scan_view_back:
			scanActivity.close();
			break;
		case R.id.onekeyscan_btn:
			scanView.startOneKeyScan();
			break;
		case R.id.customscan_btn:
			setVisibility(View.GONE);
			scanView.setMode(ScanView.MODE_CUSTOM_SCAN);
			scanView.setVisibility(View.VISIBLE);
			break;
		case R.id.scanning_setting:{
			Intent intent = new Intent(scanActivity, GLScanSettingActivity.class);
			// Starts the settings screen in a new task, and SINGLE_TOP reuses it if it is already
			// on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			scanActivity.startActivity(intent);
			break;
			}
		default:
			break;
		}
	}
	
	/**
	 * When the dialog container is visible, this returns true and does nothing else. Otherwise it
	 * closes the scan activity and returns false.
	 */
	public boolean handleBackPress() {
		if (dialogContainer.getVisibility() == View.VISIBLE) {
			return true;
		} else {
			scanActivity.close();
			return false;
		}
	}

}
