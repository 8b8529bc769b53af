/*
 * Relays touches on a mask to an image view. Each point is scaled from the size of the
 * forgemenu_mask child to the size of the image.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.view.MotionEvent;

import com.elrilia.nextlauncher.widget.music.R;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLImageView;

class MaskTouchForwarder implements com.evrotia.gl.view.GLView.OnTouchListener {
	private final GLView maskView;
	private final GLImageView imageView;
	final ForgeMenu menu;

	MaskTouchForwarder(ForgeMenu forgeMenu, GLView mask, GLImageView image) {
		menu = forgeMenu;
		maskView = mask;
		imageView = image;
	}

	@Override
	public boolean onTouch(GLView view, MotionEvent motionevent) {
		// The size comes from the child found by id, not from maskView itself, and it is looked up
		// on each touch.
		int maskWidth = maskView.findViewById(R.id.forgemenu_mask).getWidth();
		int maskHeight = maskView.findViewById(R.id.forgemenu_mask).getHeight();
		int imageWidth = imageView.getWidth();
		int imageHeight = imageView.getHeight();
		// scale the touch point from the mask's size to the image's size
		motionevent.setLocation(imageWidth * motionevent.getX() / maskWidth,
				motionevent.getY() * imageHeight / maskHeight);
		// Example: with a mask 200 wide and an image 100 wide, x 50 becomes 100 * 50 / 200 = 25;
		// the float coordinate keeps the result fractional.
		imageView.onTouchEvent(motionevent);
		// Returns false even after the image has received the event, so the touch is reported as
		// not consumed.
		return false;
	}
}
