/*
 * Container for the scan progress dialog. Its onTouchEvent claims every touch that reaches it, so
 * taps on the overlay do not fall through to views behind it.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ScanViewDialogContainer extends RelativeLayout {

	public ScanViewDialogContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScanViewDialogContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScanViewDialogContainer(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
