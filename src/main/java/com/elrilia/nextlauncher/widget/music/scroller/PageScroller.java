/*
 * Turns touch drags and flings into paged scrolling of a ScrollHost. It moves the host with
 * relative scrollBy calls while keeping its own absolute scroll value in step. Geometry flows down
 * a chain: setViewSize and setOrientation call recalcPageSize, which forces setPageCount, which
 * forces setPageOffset, which recomputes the scroll limits and jumps to the target page.
 * handleTouch feeds moves into dragBy. On release it picks a page from the fling direction and
 * starts an animation whose per-frame onAnimationStep runs the interpolator and calls scrollTo.
 * scrollTo moves the host and reports scroll and page changes back to it.
 */
package com.elrilia.nextlauncher.widget.music.scroller;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class PageScroller extends BaseScroller {
    /**
     * Fraction of a page that can be scrolled past either end. Between 0 and 0.5.
     */
    protected float pageOffset = 0.5f;
    protected int pageCount = 1;
    /**
     * Typically Horizontal, either the view's width, or view's height for
     * vertical scrolling
     */
    protected int pageSize = 1;

    /**
     * Scroll limits set by setPageOffset; drags that pass either end of the pages are clamped into
     * this range.
     */
    protected int minScroll;
    protected int maxScroll;
    /**
     * Velocity measured when the drag ends
     */
    protected int velocity;
    /**
     * Interpolator for the running animation. Edge settles put the edge interpolator here, while
     * defaultInterpolator keeps the one used for normal page snaps.
     */
    protected Interpolator interpolator;
    protected Interpolator defaultInterpolator;
    protected ScrollHost host;
    /**
     * lastPos is the previous touch coordinate on the scroll axis; each event's drag delta is
     * lastPos minus the new coordinate.
     */
    protected int lastX, lastY, lastPos;
    protected int touchDownX, touchDownY, touchDownPos;
    /**
     * Snapshot taken on ACTION_DOWN; a fling on release moves one page away from touchDownPage.
     */
    protected int touchDownScroll, touchDownPage;
    protected Bitmap indicatorBitmap;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * pageEnd is pageCount times pageSize, and the inv fields hold reciprocals that are 0 whenever
     * the divisor is 0.
     */
    protected int pageEnd;
    protected float invRange;
    protected float invPageEnd;
    protected float invPageCount;
    /**
     * Start offset of the last page, pageSize * (pageCount - 1); drags that would land below 0 or
     * at or past this value are slowed.
     */
    protected int lastPageScroll;
    protected int prevScroll;
    /**
     * currentPage is the page nearest the scroll, as given by getPageForScroll, and is updated on
     * every scrollTo.
     */
    protected int currentPage;
    /**
     * Clamped destination of the most recent animateToPage; setPageOffset snaps back to this page
     * after geometry changes.
     */
    protected int targetPage;
    /**
     * Duration of snap animation in milliseconds
     */
    protected int snapDuration = 1000;
    protected boolean active;
    /**
     * Used instead of the requested duration whenever a settle is pushed to the first or last
     * page.
     */
    protected int settleDuration = 500;
    protected ScrollVelocityTracker velocityTracker;
    boolean smoothScrollEnabled = true;
    boolean overshootEnabled = true;
    protected boolean overshooting;
    protected boolean drawEnabled;

    /**
     * Amount to overshoot, in percent.
     */
    protected int appliedOvershoot;
    /**
     * Maximum amount to overshoot in percent
     */
    protected int maxOvershoot = 49;

    protected int drawableHeight;
    protected int drawableWidth;
    protected int indicatorOffset;
    /**
     * drawableOffset is derived in updateIndicatorOffset from indicatorOffset, the drawable height
     * and the view height.
     */
    protected int drawableOffset;
    protected Drawable indicator;
    protected Paint paint;

    /**
     * The assert only runs when assertions are enabled, and a null tracker is replaced by a new
     * ScrollVelocityTracker.
     */
    public PageScroller(ScrollHost host, ScrollVelocityTracker tracker) {
        super();
        assert (host != null);
        defaultInterpolator = BaseScroller.DEFAULT_INTERPOLATOR;
        interpolator = defaultInterpolator;
        this.host = host;
        velocityTracker = tracker == null ? new ScrollVelocityTracker() : tracker;
    }

    public PageScroller(ScrollHost host) {
        this(host, null);
    }

    /**
     * Set view size for computing paging properties, etc
     */
    public void setViewSize(int width, int height) {
        // Ends any running animation first, so it does not keep moving from a position that the
        // recalculation resets to 0.
        abortAnimation();

        if (viewWidth != width || viewHeight != height) {
            // Zero or negative sizes are ignored, and the old geometry is kept.
            if (width > 0 && height > 0) {
                viewWidth = width;
                viewHeight = height;
                updateIndicatorOffset();
                recalcPageSize();
            }
        }
    }

    @Override
    public void setOrientation(int orientation) {
        abortAnimation();
        if (orientation != this.orientation) {
            // Resets the scroll on the old axis here; recalcPageSize then clears the new axis.
            scroll = 0;
            if (orientation == 0) {
                // Switched to horizontal mode: clear the vertical scroll
                host.scrollBy(0, -host.getScrollY());
            } else {
                host.scrollBy(-host.getScrollX(), 0);
            }
            this.orientation = orientation;
            recalcPageSize();
        }
    }

    /**
     * Page size follows the scroll axis, and the host is scrolled back to 0 on that axis to match
     * scroll = 0.
     */
    protected void recalcPageSize() {
        scroll = 0;
        if (orientation == 0) {
            pageSize = viewWidth;
            host.scrollBy(-host.getScrollX(), 0);
        } else {
            pageSize = viewHeight;
            host.scrollBy(0, -host.getScrollY());
        }

        // Force recompute of other paging parameters
        int cnt = pageCount;
        // Setting -1 defeats setPageCount's equality check, so the derived values are recomputed
        // for the new pageSize.
        pageCount = -1;
        setPageCount(cnt);
    }

    public void setPageCount(int count) {
        abortAnimation();
        // Unchanged and non-positive counts are ignored. For example, pageSize 1000 with 3 pages
        // gives lastPageScroll 2000 and pageEnd 3000.
        if (pageCount != count) {
            if (count > 0) {
                pageCount = count;
                invPageCount = pageCount > 0 ? (1.0f / pageCount) : 0;
                lastPageScroll = pageSize * (pageCount - 1);
                pageEnd = (pageCount) * pageSize;
                invPageEnd = pageEnd > 0 ? (1.0f / pageEnd) : 0;
                // Recompute range stuff
                float offset = pageOffset;
                // Same trick as in recalcPageSize, forcing setPageOffset to recompute the limits.
                pageOffset = -1;
                setPageOffset(offset);
            }
        }
    }

    /**
     * Fraction of a page that can be scrolled past either end. Between 0 and 0.5.
     */
    public void setPageOffset(float offset) {
        abortAnimation();
        if (pageOffset != offset) {
            pageOffset = Math.max(0, Math.min(offset, 0.5f));
            // With pageSize 1000 and 3 pages, offset 0.5 gives minScroll -500 and maxScroll
            // min(2500, 2499) = 2499. Offset 0.2 gives -200 and 2200.
            minScroll = Math.max(-(int) (pageSize * offset), -pageSize / 2);
            maxScroll = Math.min(lastPageScroll + (int) (pageSize * offset),
                    lastPageScroll + pageSize / 2 - 1);
            // Keeps the range from inverting, and invRange becomes 0 when the range is empty.
            maxScroll = Math.max(minScroll, maxScroll);
            invRange = maxScroll > minScroll ? 1.f / (maxScroll - minScroll)
                    : 0f;
            // Snaps to the target page's start; this also reports any scroll or page change to the
            // host.
            scrollTo(getTargetPage() * pageSize);

        }
    }

    /**
     * The host takes relative offsets, so it is moved by the difference from the previous value.
     * Nothing is reported when the value is unchanged.
     */
    protected void scrollTo(int x) {
        prevScroll = scroll;
        scroll = x;
        if (scroll != prevScroll) {
            if (orientation == 0) {
                host.scrollBy(scroll - prevScroll, 0);
            } else {
                host.scrollBy(0, scroll - prevScroll);
            }

            host.onScrollChanged(scroll, prevScroll);

            int prev = currentPage;
            currentPage = getPageForScroll(scroll);
            if (currentPage != prev) {
                host.onPageChanged(currentPage, prev);
            }
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        // Null falls back to the library default. The chosen interpolator also becomes the default
        // for later snaps.
        this.interpolator = interpolator == null ? BaseScroller.DEFAULT_INTERPOLATOR : interpolator;
        defaultInterpolator = this.interpolator;
    }

    /**
     * Duration of snap animation in milliseconds
     */
    public void setSnapDuration(int duration) {
        // Clamped to at least 1 ms.
        snapDuration = Math.max(1, duration);
    }

    /**
     * A scroll below 0 or a page below 0 settles to page 0, and a scroll at or past the last page
     * start or a page past the end settles to the last page. Both cases use settleDuration and the
     * edge interpolator instead of the requested ones. With a single page lastPageScroll is 0, so
     * any scroll of 0 or more takes the end branch.
     */
    protected void startSettle(int page, int duration) {
        Interpolator interpolator = defaultInterpolator;
        if (scroll < 0 || page < 0) {
            page = 0;
            duration = settleDuration;
            interpolator = BaseScroller.EDGE_INTERPOLATOR;
        } else if (scroll >= lastPageScroll || page >= pageCount) {
            page = pageCount - 1;
            duration = settleDuration;
            interpolator = BaseScroller.EDGE_INTERPOLATOR;
        }

        animateToPage(page, duration, interpolator);
    }

    protected int clampPage(int page) {
        return Math.max(0, Math.min(page, pageCount - 1));
    }

    protected void animateToPage(int page, int duration,
                                 Interpolator interpolator) {
        this.interpolator = interpolator == null ? BaseScroller.DEFAULT_INTERPOLATOR : interpolator;
        targetPage = clampPage(page);
        int targetScroll = targetPage * pageSize;
        int distance = targetScroll - scroll;
        // When the scroll is already in place with no motion left, this finishes at once with
        // state 0 and reports the settle without animating.
        if (distance == 0 && getCurrentVelocity() == 0) {
            state = 0; //完成
            host.onPageSettled(getTargetPage());
        } else {
            // A fling shortens the snap: the duration becomes the smaller of the requested one and
            // computeDuration's estimate. velocity is then zeroed so later settles do not reuse
            // it. Edge settles keep their fixed duration.
            if (velocity != 0 && this.interpolator != EDGE_INTERPOLATOR) {
                duration = Math.min(duration, computeDuration(distance, velocity));
                velocity = 0;
            }

            // startScroll takes the start position and the delta; onAnimationStep then walks from
            // scroll toward targetPage * pageSize.
            startScroll(scroll, distance, duration);
            host.onSettleStart();
            host.postInvalidate();
        }
    }

    public final Interpolator getDefaultInterpolator() {
        return defaultInterpolator;
    }

    public final int getViewWidth() {
        return viewWidth;
    }

    public final int getViewHeight() {
        return viewHeight;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public int getTargetPage() {
        return targetPage;
    }

    public final int getDistanceToPage() {
        // Positive when the scroll is short of the current page's start and negative when past it.
        // For example, pageSize 1000 and scroll 1300 give page 1 and -300.
        return currentPage * pageSize - scroll;
    }

    protected int getPageForScroll(int scroll) {
        // Rounds to the nearest page by adding half a page before integer division: with pageSize
        // 1000, scroll 1499 gives 1 and 1500 gives 2. Java division truncates toward zero, so
        // scroll -600 gives 0 rather than -1.
        return (scroll + pageSize / 2) / pageSize;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean handleTouch(MotionEvent ev, int action) {
        // Every event, DOWN included, updates lastPos. A finger moving right or down yields a
        // negative delta and scrolls toward earlier pages. On DOWN the delta comes from a stale
        // lastPos and is not used.
        lastX = (int) ev.getX();
        lastY = (int) ev.getY();
        int pos = orientation == 0 ? lastX : lastY;
        int delta = lastPos - pos;
        lastPos = pos;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                touchDownPos = lastPos;
                touchDownX = lastX;
                touchDownY = lastY;
                touchDownScroll = scroll;
                touchDownPage = currentPage;
                // A DOWN during an animation (state 1) reports an interruption, and any non-idle
                // state becomes 2 so the finger takes over. From state 0 the drag only begins in
                // dragBy.
                if (state == 1) {
                    host.onInterrupt();
                }
                if (state != 0) {
                    state = 2; //DRAG
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                dragBy(delta);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000);
                velocity = (int) (orientation == 0 ? velocityTracker.getXVelocity()
                        : velocityTracker.getYVelocity());
                // A fast positive velocity with the finger ending right of or below its down point
                // targets the page before touchDownPage; the mirror case targets the page after.
                // 500 is the speed threshold in the tracker's units.
                if (velocity > 500 && touchDownPos < pos) {
                    startSettle(touchDownPage - 1, snapDuration);
                } else if (velocity < -500 && touchDownPos > pos) {
                    startSettle(touchDownPage + 1, snapDuration);
                } else {
                    // Otherwise snaps to the nearest page. velocity is forced to 500 so
                    // animateToPage still caps the duration through computeDuration.
                    velocity = 500;
                    startSettle(getPageForScroll(scroll), snapDuration);
                }
                break;
            default:
                return false;
        }

        return true;
    }

    protected int clampScrollDelta(final int delta) {
        // Slow back into view if off one end
        final int idelta = delta / 2;
        final int min = minScroll - scroll;
        final int max = maxScroll - scroll;
        return Math.max(min, Math.min(idelta, max));
    }

    @Override
    protected void dragBy(int delta) {
        int target = scroll + delta;
        // if pulling off the ends of the view, slow down the motion
        if (target < 0 || target >= lastPageScroll) {
            delta = clampScrollDelta(delta);
        }

        if (delta != 0) {
            // The first non-zero move from the idle state starts the drag and notifies the host
            // once.
            if (state == 0) {
                beginDrag();
                host.onDragStart();
            }
            scrollTo(scroll + delta);
        }
    }

    @Override
    protected void onAnimationStep(float t) {
        float v = interpolator.getInterpolation(t);
        // When time is up, the step lands exactly on scrollEnd and avoids rounding scrollDelta *
        // v. An overshoot interpolator can give v above 1, which overshooting records.
        int nextScroll = isTimeUp() ? scrollEnd : scrollStart + Math.round(scrollDelta * v);
        overshooting = !isTimeUp() && v > 1f;
        scrollTo(nextScroll);
        if (isFinished()) {
            host.onPageSettled(getTargetPage());
        }
        host.postInvalidate();
    }

    @Override
    protected void requestRedraw() {
        host.postInvalidate();
    }

    @Override
    public void abortAnimation() {
        // Acts only during an animation (state 1). After the base abort, a step at t = 1 applies
        // the final position and reports the settle if the base now counts as finished.
        if (state == 1) {
            super.abortAnimation();
            onAnimationStep(1f); // End it immediately
        }
    }

    /**
     * @param drawable A Drawable to use as the indicator
     */
    public void setIndicator(Drawable drawable) {
        indicator = drawable;
        indicatorBitmap = null;
        // Bounds are set to the drawable's intrinsic size. indicatorBitmap is kept only for
        // BitmapDrawable indicators and is otherwise null.
        if (indicator != null) {
            drawableWidth = indicator.getIntrinsicWidth();
            drawableHeight = indicator.getIntrinsicHeight();
            indicator.setBounds(0, 0, drawableWidth, drawableHeight);
            updateIndicatorOffset();
            if (indicator instanceof BitmapDrawable) {
                indicatorBitmap = ((BitmapDrawable) indicator).getBitmap();
            }
        }
    }

    public void setSmoothScroll(Boolean isEnabled) {
        smoothScrollEnabled = isEnabled;
    }

    protected void updateIndicatorOffset() {
        // For example, indicatorOffset 0, drawableHeight 40 and viewHeight 400 give (0 + 40 - 400)
        // / 2 = -180.
        drawableOffset = (indicatorOffset + drawableHeight - viewHeight) / 2;
    }

    /**
     * @param percentage How far to overshoot, in percent.
     */
    public void setOvershoot(int percentage) {
        // While overshoot is disabled, only a request equal to maxOvershoot gets through, which is
        // what setMaxOvershoot sends. Requests are capped at maxOvershoot, and 0 or below restores
        // the default interpolator. setInterpolator also replaces defaultInterpolator, so later
        // snaps use the overshoot curve.
        if (!overshootEnabled && percentage != maxOvershoot)
            return;
        percentage = Math.min(percentage, maxOvershoot);
        if (appliedOvershoot != percentage) {
            appliedOvershoot = percentage;
            if (appliedOvershoot <= 0) {
                setInterpolator(DEFAULT_INTERPOLATOR);
            } else {
                float t = getOvershootStrength(percentage);
                setInterpolator(new OvershootInterpolator(t));
            }
        }
    }

    public void setMaxOvershoot(int yes) {
        // Clamped to 0..49 and applied at once through setOvershoot.
        maxOvershoot = Math.max(0, Math.min(yes, 49));
        setOvershoot(maxOvershoot);
    }

    public void setDrawEnabled(boolean yes) {
        drawEnabled = yes;
    }

    void release() {
    }

    public int getPreviousPage() {
        // Returns the page whose start is at or before the scroll. With pageSize 1000, scroll 1300
        // gives 1, and scroll 1700 (currentPage 2, distance 300) also gives 1. Out-of-range pages
        // return -1.
        int page = currentPage;
        int dist = getDistanceToPage();
        if (dist > 0) {
            --page;
        }
        return page >= 0 && page < pageCount ? page : -1;
    }

    public int getNextPage() {
        // Returns the page whose start lies after the scroll. Scroll 1300 gives 2 and scroll 1700
        // gives 2. An exact page boundary gives -1.
        int page = currentPage;
        int dist = getDistanceToPage();
        if (dist == 0) {
            page = -1;
        } else {
            if (dist < 0) {
                ++page;
            }
            page = page >= 0 && page < pageCount ? page : -1;
        }
        return page;
    }

    protected int computeDuration(int distance, int velocity) {
        // Estimates the interpolator's starting slope as f(1e-6) * 1e6, a forward difference that
        // assumes f(0) = 0. The time is then slope * distance / velocity, times 1000. For example,
        // slope 2, distance 1000 and velocity 4000 give 500. The abs drops the signs.
        final float duration = this.interpolator.getInterpolation(0f + 1E-6f) * 1E6f;
        return (int) Math.abs(duration * distance * 1000.0f / velocity);
    }

    public static void installScroller(ScrollHost host, boolean isAnimation) {
        if (host == null) {
            return;
        }

        PageScroller old = host.getScroller();
        // Nothing is done when the installed scroller already is of the requested kind, that is,
        // isActive equals isAnimation.
        if (old != null && old.isActive() == isAnimation) {
            return;
        }

        PageScroller scroller;
        if (isAnimation) {
            scroller = new AnimatedPageScroller(host);
        } else {
            scroller = new PageScroller(host);
        }

        host.setScroller(scroller);
        if (old != null) {
            // State moves onto the new scroller after it is installed, and then the old one is
            // released.
            copyState(old, scroller);
            old.release();
        }
    }

    private static void copyState(PageScroller old, PageScroller scroller) {
        // Raw fields go in first, targetPage above all, because setViewSize can run the
        // recalculation chain that ends in scrollTo(targetPage * pageSize). setInterpolator comes
        // before setMaxOvershoot, so a non-zero maxOvershoot replaces it with an overshoot curve.
        scroller.targetPage = old.getTargetPage();
        scroller.indicatorOffset = old.indicatorOffset;
        scroller.pageOffset = old.pageOffset;
        scroller.pageCount = old.pageCount;
        scroller.orientation = old.orientation;
        scroller.setViewSize(old.viewWidth, old.viewHeight);
        scroller.setInterpolator(old.getDefaultInterpolator());
        scroller.setSnapDuration(old.snapDuration);
        scroller.setSharedSetting(old.sharedSetting);
        scroller.setIndicator(old.indicator);
        scroller.setDrawEnabled(old.drawEnabled);
        scroller.setMaxOvershoot(old.maxOvershoot);
        scroller.setSmoothScroll(old.smoothScrollEnabled);
    }

    private static float getOvershootStrength(int percentage) {
        float ss[] = {
                0.f, 1.1652954f, 1.7015402f, 2.1642938f, 2.5923889f, 3.0f,
                3.3940518f, 3.7784798f, 4.155745f, 4.5274878f, 4.8948593f
        };
        float g;
        percentage = Math.max(0, Math.min(percentage, 49));
        // Linear interpolation in a table with one entry per 5 percent. For example, 12 gives idx
        // 2 and weight 0.4, so ss[2] + 0.4 * (ss[3] - ss[2]) ≈ 1.887. Clamping to 49 keeps idx + 1
        // within the 11 entries.
        int idx = percentage / 5;
        g = ss[idx];
        g += (ss[idx + 1] - ss[idx]) * ((percentage / 5.0f) - idx);
        return g;
    }
}
