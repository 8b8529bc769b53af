/*
 * Inflates the no-sdcard layout resource, whose root is a GL linear layout, and adds it as a child
 * of this GL frame layout. Both constructors call init, which must create the inflater before
 * inflating. Drawing goes straight to the superclass with no depth offset.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLLinearLayout;
import com.evrotia.gl.view.GLViewGroup;
import com.elrilia.nextlauncher.widget.music.R;

public class FullNoSdcardLayoutView extends GLFrameLayout{

	private Context context;
	private GLLinearLayout noSdcardLayout;
	private GLLayoutInflater layoutInflater;
	
	public FullNoSdcardLayoutView(Context context) {
		super(context);
		init(context);
	}
	
	public FullNoSdcardLayoutView(Context context,AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		initInflater();
		// The cast requires the resource's root element to be a GLLinearLayout, otherwise a
		// ClassCastException is thrown during construction.
		noSdcardLayout = (GLLinearLayout)layoutInflater.inflate(R.layout.full_no_sdcard_layout, (GLViewGroup)getGLParent(),false);
		this.addView(noSdcardLayout);
	}
	
	private void initInflater(){
		if (context != null){
			layoutInflater = GLLayoutInflater.from(context);
		}
	}
	
	@Override
	protected void dispatchDraw(GlCanvas canvas) {
		super.dispatchDraw(canvas);
	}

	
}
