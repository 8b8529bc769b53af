/*
 * Shows one line of text in a GL image view by forwarding every call to a MarqueeTextDrawable that
 * both constructors create. onDraw draws the drawable and then asks for another frame. cleanup
 * frees the drawable's bitmaps and textures.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.widget.GLImageView;

public class ForgedTextView extends GLImageView {

	private MarqueeTextDrawable textDrawable;

	public ForgedTextView(Context context) {
		super(context);
		init();
	}

	private void init() {
		textDrawable = new MarqueeTextDrawable(getContext(), this);
	}

	public ForgedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Paint getPaint() {
		return textDrawable.getPaint();
	}

	public void setCentered(boolean b) {
		textDrawable.setCentered(b);
	}

	public void setText(String text) {
		if (textDrawable != null)
			textDrawable.setText(text);
	}

	public void setMaxWidth(int width) {
		if (textDrawable != null)
			textDrawable.setWidth(width);
	}

	@Override
	public void onDraw(GlCanvas canvas) {
		textDrawable.draw(canvas);
		// Invalidating after each draw keeps the drawable's time-based scroll and fade steps
		// advancing from frame to frame.
		invalidate();
	}

	@Override
	public void cleanup() {
		textDrawable.releaseResources();
	}

}
