/*
 * Builds an auto-advancing image carousel with a row of page dots under it. init inflates the
 * layout, sets the scroll group to loop, sizes the Indicator to the group's child count, and
 * registers this view as the group's scroll listener. A delayed AutoScrollTask asks the group for
 * the next page. onPageSelected records the index and moves the highlight, and onPageScrollSettled
 * re-posts the task, so auto-advance continues only while the group reports settled scrolls.
 */
package com.elrilia.nextlauncher.widget.music.down;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.scroller.ScrollListener;
import com.elrilia.nextlauncher.widget.music.scroller.WeatherDetailScrollGroup;

public class DownloadShowView extends LinearLayout implements ScrollListener{
	
	/**
	 * Last page the group reported as selected; AutoScrollTask reads it to pick the next page.
	 */
	int currentIndex = 0;

	WeatherDetailScrollGroup scrollGroup;
	private Indicator indicator;
	private LinearLayout indicatorContainer;
	private Context context;
	private Handler handler = new Handler();
	/**
	 * True between scroll start and settle, so a timer firing mid-scroll skips its step.
	 */
	boolean scrolling = false;
	
	private Runnable autoScrollTask = new AutoScrollTask(this);

	public DownloadShowView(Context context) {
		super(context);
		init(context);
	}
	
	public DownloadShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context); 
	}
	
	private void init(Context context) {
		this.context = context;
		// Inflated with no parent, so the root's own layout params are not applied; it is attached
		// below with addView.
		View rootView = LayoutInflater.from(context).inflate(R.layout.launcher, null);
		scrollGroup = (WeatherDetailScrollGroup)rootView.findViewById(R.id.download_show_image);
		scrollGroup.setLoop(true);
		scrollGroup.initPages();
		indicatorContainer = (LinearLayout)rootView.findViewById(R.id.indicator_container);
		// The dot count is fixed here from the child count that exists after initPages.
		indicator = new Indicator(context, scrollGroup.getChildCount());
		android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		indicator.setLayoutParams(lp);
		indicator.setGravity(Gravity.CENTER);
		indicatorContainer.addView(indicator);
		addView(rootView);
		scrollGroup.setScrollListener(this);
		indicator.highlightItem(0);
		//延时2000后自动切换
		handler.postDelayed(autoScrollTask, 2000);
	}

	@Override
	public void onPageScrollStarted(WeatherDetailScrollGroup scrollGroup, int page) {
		scrolling = true;
	}

	@Override
	public void onPageSelected(WeatherDetailScrollGroup scrollGroup, int page) {
		indicator.highlightItem(page);
		currentIndex = page;
	}

	@Override
	public void onPageScrollSettled(WeatherDetailScrollGroup scrollGroup, int page) {
		scrolling = false;
		// Removing the pending task first keeps a single advance queued, so repeated settles don't
		// stack several.
		handler.removeCallbacks(autoScrollTask);
		handler.postDelayed(autoScrollTask, 2000);
	}
	
}
