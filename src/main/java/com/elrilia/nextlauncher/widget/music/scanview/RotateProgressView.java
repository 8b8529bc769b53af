/*
 * Shows a needle image over a dial background and spins it as a busy indicator. Every constructor
 * builds the same child, so startRotate and clearAnimation work however the view is created.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.widget.music.R;

public class RotateProgressView extends LinearLayout {
	
	private ImageView needleView;

	public RotateProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	
	
	public RotateProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}



	public RotateProgressView(Context context) {
		super(context);
		initViews();
	}



	private void initViews() {
		needleView = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		needleView.setImageResource(R.drawable.rotate_needle);
		addView(needleView,params);	
		setBackgroundResource(R.drawable.rotate_bg);
	}
	
	
	
	public void startRotate(){
		// Turns a full circle about the needle's own centre (0.5 of its width and height), at
		// constant speed and 500 ms per turn, and repeats until cleared.
		RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f,
		        Animation.RELATIVE_TO_SELF, 0.5f,
		        Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setDuration(500);
		rotate.setInterpolator(new LinearInterpolator());
		needleView.startAnimation(rotate);
	}
	
	
	/**
	 * Overridden to stop the needle's spin, because the animation runs on the child and not on
	 * this layout.
	 */
	@Override
	public void clearAnimation() {
		needleView.clearAnimation();
	}
	
	

}
