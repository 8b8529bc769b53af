/*
 * A GL relative layout that holds GLPopupMenu children. It places each menu so that its top-right
 * corner sits on the anchor point, and it takes any touch as a request to close them.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evrotia.gl.view.GLRelativeLayout;

public class MenuContainer extends GLRelativeLayout {
	private int[] anchorLocation;

	public MenuContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MenuContainer(Context context) {
		super(context);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Every child is cast to GLPopupMenu. While any child exists, the touch is consumed. Menus
		// already animating are skipped, so repeated touches don't restart a close that is already
		// running.
		int menuCount = getChildCount();
		if (menuCount > 0) {
			for (int i = 0; i < menuCount; i++) {
				GLPopupMenu menu = (GLPopupMenu) getChildAt(i);
				if (!menu.isOpened()) {
					menu.hideMenu();
				}
			}
			return true;
		} else {
			return super.onTouchEvent(ev);
		}
	}
	
	public void setAnchorLocation(int[] anchorLocation) {
		this.anchorLocation = anchorLocation;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int menuCount = getChildCount();
		for (int i = 0; i < menuCount; i++) {
			GLPopupMenu menu = (GLPopupMenu) getChildAt(i);
			int width = menu.getWidth();
			int height = menu.getHeight();
			menu.layout(anchorLocation[0] - width, anchorLocation[1],
					anchorLocation[0], height + anchorLocation[1]);
		}
	}



}
