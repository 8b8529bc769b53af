/*
 * GL view that draws a MarqueeBitmapDrawable built at construction. It wraps the drawing in save
 * and restore, so the rotation and translation from rotation, offsetX and offsetY do not carry
 * over to later drawing. cleanup frees the drawable's bitmaps and textures.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.forWidget;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;

public class ForgedTextView extends GLView {

	private MarqueeBitmapDrawable textDrawable;
	
	private void init() {
		textDrawable = new MarqueeBitmapDrawable(getContext(), this);
	}

	public ForgedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public void cleanup(){
		textDrawable.releaseResources();
	}
	
	protected void dispatchDraw(GlCanvas canvas) {
		canvas.save();
		canvas.rotate(rotation);
		canvas.translate(offsetX, offsetY);
		textDrawable.draw(canvas);
		canvas.restore();
	}


	private float rotation;
	private float offsetX;
	private int offsetY;
}
