package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.androidversion;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elrilia.nextlauncher.widget.music.R;

/**
 * Passes touches on an item's mask on to its icon, scaled to the icon's size.
 */
class MaskTouchListener implements View.OnTouchListener {
	final AndroidForgeMenu menu;
	private final View itemView;
	private final ImageView iconView;

	MaskTouchListener(AndroidForgeMenu m,View iv,ImageView icv) {
		menu=m;
		itemView=iv;
		iconView=icv;
	}// end MaskTouchListener(,,)

	public boolean onTouch(View v,MotionEvent event) {
		int maskW;
		int maskH;
		int iconW;
		int iconH;
		maskW=itemView.findViewById(R.id.forgemenu_mask).getWidth();
		maskH=itemView.findViewById(R.id.forgemenu_mask).getHeight();
		iconW=iconView.getWidth();
		iconH=iconView.getHeight();
		// map the touch point from the mask onto the icon and forward it
		event.setLocation(event.getX()*iconW/maskW,event.getY()*iconH/maskH);
		iconView.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the mask's own handling still sees it.
		return false;
	}// end onTouch(,)
}// end class MaskTouchListener
