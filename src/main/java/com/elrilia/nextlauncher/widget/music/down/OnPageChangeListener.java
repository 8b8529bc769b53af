package com.elrilia.nextlauncher.widget.music.down;

/**
 * Callbacks from SnapLayout as its current page changes.
 */
public interface OnPageChangeListener {

	/**
	 * Called when a page becomes the current page.
	 * 
	 * @param newPage the selected page
	 */
	void onPageSelected(int newPage);

	/**
	 * Called when a page stops being the current page.
	 * 
	 * @param oldPage the previously current page
	 */
	void onPageUnselected(int oldPage);

}
