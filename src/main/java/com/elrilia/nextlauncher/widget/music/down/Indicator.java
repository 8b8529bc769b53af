/*
 * Draws a row of page dots, one ImageView per page; the dot at the selected index shows the select
 * image and the rest show the plain one. Dots are created once in init from count, and the
 * AttributeSet constructor leaves count at 0, so it builds none.
 */
package com.elrilia.nextlauncher.widget.music.down;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.widget.music.R;

public class Indicator extends LinearLayout {

	private int count;
	private Context context;
	
	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public Indicator(Context context, int count) {
		super(context);
		this.count = count;
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		if(count < 1) {
			return;
		}
		setGravity(Gravity.CENTER);
		for(int i = 0; i < count; i++) {
			ImageView dot = new ImageView(this.context);
			dot.setTag(i);
			dot.setImageResource(R.drawable.indicator);
			addView(dot);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int childCount = getChildCount();
		// no dots to place
		if(childCount == 0) {
			return;
		}
		// Centers the row using the first dot's width times the count plus 20 px per gap, then
		// steps each dot 30 px; for example, 300 px wide with five 10 px dots gives (300 - 50 -
		// 80) / 2 = 85, placing dots at 85, 115, 145, 175 and 205.
		int width = getChildAt(0).getWidth() * childCount;
		int scrollOffset = (getWidth() - width - (childCount - 1) * 20) / 2;
		for(int i = 0; i < childCount; i++) {
			ImageView imageView = (ImageView)getChildAt(i);
			imageView.layout(scrollOffset + i * 30, imageView.getTop(), scrollOffset + i 
					* 30 + imageView.getWidth(), imageView.getBottom());
		}
	}
	
	/**
	 * An index outside 0..count-1 leaves every dot plain.
	 */
	public void highlightItem(int index) {
		int childCount = getChildCount();
		for(int i = 0; i < childCount; i++) {
			ImageView imageView = (ImageView)getChildAt(i);
			if(i == index) {
				imageView.setImageResource(R.drawable.indicator_select);
			} else {
				imageView.setImageResource(R.drawable.indicator);
			}
		}
	}
		
}
