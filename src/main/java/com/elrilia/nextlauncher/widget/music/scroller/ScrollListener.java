package com.elrilia.nextlauncher.widget.music.scroller;

/**
 * Callbacks sent by WeatherDetailScrollGroup for page scrolls started by the user and for page
 * selection.
 */
public interface ScrollListener {

    /**
     * The scroll that the user initiated has settled or halted within newPage
     */
    void onPageScrollSettled(WeatherDetailScrollGroup scrollView, final int newPage);

    /**
     * The view wants a new page selected
     */
    void onPageSelected(WeatherDetailScrollGroup scrollView, final int newPage);

    /**
     * The user initiated a scroll from fromPage
     */
    void onPageScrollStarted(WeatherDetailScrollGroup scrollView, final int fromPage);
}
