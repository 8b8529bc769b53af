package com.elrilia.nextlauncher.widget.music.scroller;

/**
 * Receives the scroll position and scroll events from a PageScroller, and is the view that the
 * scroller moves with scrollBy.
 */
public interface ScrollHost {
    /**
     * Retrieve the currently-installed scroller
     */
    PageScroller getScroller();

    /**
     * Installs the specified scroller
     */
    void setScroller(PageScroller scroller);

    /**
     * Signal to the host that the current page has settled
     */
    void onPageSettled(int page);

    /**
     * Signal to the host that scrolling stopped prematurely
     */
    void onInterrupt();

    /*
     * Notify the host a scroll has been initiated
     */
    void onDragStart();

    /**
     * Notify the host a settle has begun
     */
    void onSettleStart();

    /**
     * Current horizontal scroll position.
     *
     * @see android.view.View#getScrollX()
     */
    int getScrollX();

    /**
     * Current vertical scroll position.
     *
     * @see android.view.View#getScrollY()
     */
    int getScrollY();

    /**
     * @see android.view.View#postInvalidate()
     */
    void postInvalidate();

    /**
     * Scrolls by the given amounts.
     *
     * @see android.view.View#scrollBy(int, int)
     */
    void scrollBy(int dx, int dy);

    /*
     * Called when a scroll causes a page transition
     */
    void onPageChanged(int page, int prev);

    /**
     * Called when the position changes
     */
    void onScrollChanged(int scroll, int prev);
}
