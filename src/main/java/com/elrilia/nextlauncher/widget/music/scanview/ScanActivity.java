/*
 * Ties three views from scan_activity together at creation: the one-key panel gets the scan view
 * and the dialog, and the scan view gets the dialog. Every later screen change goes through these
 * bindings, exitScan and the Back key. The views can only be looked up after setContentView, and
 * the scan view is released before the activity is torn down.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elrilia.nextlauncher.widget.music.R;

/**
 * Hosts the scan screens: the one-key panel first, the folder list for a custom scan, and the
 * progress dialog over both.
 */
public class ScanActivity extends Activity {

	private OneKeyScanView oneKeyScanView;
	private ScanView scanView;
	private ScanViewDialogContainer dialogContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_activity);
		oneKeyScanView = (OneKeyScanView) findViewById(R.id.onekey_scan_view);
		scanView = (ScanView) findViewById(R.id.scan_view);
		dialogContainer = (ScanViewDialogContainer) findViewById(R.id.scan_view_dialog);
		oneKeyScanView.bind(scanView, dialogContainer);
		scanView.bindDialogViews(dialogContainer);
	}

	/**
	 * Leaves the folder list (or a stopped scan) for the one-key panel.
	 */
	public void exitScan() {
		dialogContainer.setVisibility(View.GONE);
		scanView.setVisibility(View.GONE);
		oneKeyScanView.setVisibility(View.VISIBLE);
	}

	public void close() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the scan view shows, its answer is final and super is never asked, so Back
			// never reaches the default handling here.
			if (scanView.getVisibility() == View.VISIBLE) {
				return scanView.handleBackPressed();
			}
			// Otherwise the one-key panel goes first; the default handling, which can close the
			// screen, runs only if the panel declines.
			return oneKeyScanView.handleBackPress() || super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		scanView.release();
		super.onDestroy();
	}
}
