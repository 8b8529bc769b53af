/*
 * Wraps one inflated GL frame layout resource and draws it pushed along the z axis by
 * FullWidgetView.MUSIC_TITLE_DEPTH. Both constructors go through init, which first creates the
 * inflater from the context and then inflates the layout and adds it as a child.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLViewGroup;
import com.elrilia.nextlauncher.widget.music.R;

public class FullMusicNameLayoutView extends GLFrameLayout{
	
	private Context context;
	private GLFrameLayout nameLayout;
	private GLLayoutInflater layoutInflater;
	
	public FullMusicNameLayoutView(Context context) {
		super(context);
		init(context);
	}
	
	public FullMusicNameLayoutView(Context context,AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		initInflater();
		// Needs initInflater to have run first. With attachToRoot false the parent only supplies
		// layout params, so the explicit addView below is what attaches the layout.
		nameLayout = (GLFrameLayout)layoutInflater.inflate(R.layout.full_music_name_layout, (GLViewGroup)getGLParent(),false);
		this.addView(nameLayout);
	}
	
	private void initInflater(){
		if (context != null){
			layoutInflater = GLLayoutInflater.from(context);
		}
	}
	
	@Override
	protected void dispatchDraw(GlCanvas canvas) {
		// The matching negative translate after drawing restores the canvas depth, so only this
		// view's children are offset and later draws are not.
		canvas.translate(0, 0, FullWidgetView.MUSIC_TITLE_DEPTH);
		super.dispatchDraw(canvas);
		canvas.translate(0, 0, -FullWidgetView.MUSIC_TITLE_DEPTH);
	}
	
}
