// Stand-in for the launcher's GL view framework: the view a ViewScroller moves and tells of its progress.
package com.evrotia.gl.scroll;

public interface ScrollerListener {
	ViewScroller getScroller();

	void setScroller(ViewScroller scroller);

	void onScrollStart();

	void onScrollIntent();

	void onFlingStart();

	void onScreenChanged(int newScreen, int oldScreen);

	void onScrollProgressChanged(int position, int range);

	void onScrollChanged(int x, int y);

	void onScrollFinish(int currentScreen);

	void resetScroll();

	void scrollBy(int x, int y);
}
