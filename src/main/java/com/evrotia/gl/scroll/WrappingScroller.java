/*
 * Makes a paged scroller wrap around, so positions and page indices cycle within wrapLength and
 * pageCount instead of stopping at the ends. Positions are folded into the window from wrapMin to
 * wrapMax. When a spring back is running, the target is shifted by the same amount so that it
 * stays in the same frame as the position. Scroll requests take the shorter way around the ring.
 * At either end, drawing adds a faded copy from the other side, with its alpha set by how far the
 * position has gone past the end.
 */
package com.evrotia.gl.scroll;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

import com.evrotia.gl.render.GlCanvas;

class WrappingScroller extends ScrollerBase {
    boolean fadeEnabled = true;

    /**
     * Folds pos into the range 0 to N-1 by repeatedly adding or subtracting N, for example (-1, 5)
     * gives 4 and (7, 5) gives 2; N must be positive whenever pos is out of range.
     */
    static final int wrapAround(int pos, int N) {
        while (pos < 0)
            pos += N;
        while (pos >= N)
            pos -= N;
        return pos;
    }

    public WrappingScroller(Context context, PageProvider info) {
        this(context, info, null);
    }

    public WrappingScroller(Context context, PageProvider info, VelocityTracker2 velocityTracker) {
        super(context, info, velocityTracker);
        this.wrapEnabled = true;
    }

    @Override
    public void onSizeChanged(float sizeScaleX) {
        if (this.wrapLength > 0) {
            if (this.centerRatio != 0.5f) {
                this.abortAnimation();
                this.centerRatio = 0.5f;
                // Centres the window on the first page, for example pageWidth 1000 and wrapLength
                // 5000 give wrapMin -500 and wrapMax 4500.
                this.wrapMin = -this.pageWidth / 2;
                this.wrapMax = this.wrapMin + this.wrapLength;
                this.wrapScale = this.wrapMax > this.wrapMin ? 1f / (this.wrapMax - this.wrapMin) : 0;
                this.onPositionChanged(this.getNormalizedPosition() * this.pageWidth);
            }
        }
    }

    @Override
    protected void onPositionChanged(int position) {
        final int newPos = this.wrapPosition(position);
        // In spring-back mode the target moves by the same offset as the wrap, so the spring does
        // not pull the position back across the seam.
        if (this.mode == 2) {
            this.targetPos += newPos - position;
        }

        super.onPositionChanged(newPos);
        // pageProgress is computed from the unwrapped argument, not from the folded position.
        this.pageProgress = ((float)position) / this.pageWidth;
    }

    @Override
    protected int clampIndex(int index) {
        final int i = super.clampIndex(index);
        return i >= 0 && i < this.pageCount ? i : 0;
    }

    @Override
    protected int resolvePosition(int index) {
        return this.pageCount < 2 ? super.resolvePosition(index) : index;
    }

    int wrapPosition(int position) {
        if (this.wrapLength == 0) return 0;
        // Java's remainder keeps the sign of the dividend, so both ends are corrected: with
        // wrapLength 5000 and window -500 to 4500, -3000 becomes 2000 and 4700 becomes -300.
        int pos = position % this.wrapLength;
        if (pos < this.wrapMin)
            pos += this.wrapLength;
        else if (pos >= this.wrapMax) pos -= this.wrapLength;
        return pos;
    }

    @Override
    protected boolean startFling(int velocityX, int distance) {
        return this.startScroll(velocityX, distance, this.interpolator);
    }

    @Override
    protected int getRawPosition(int position) {
        return position;
    }

    @Override
    protected boolean startScroll(int screen, int delta, Interpolator interpolator) {
        if (this.wrapFlingEnabled) {
            // Make the shortest path
            if (screen > this.currentIndex && (screen - this.currentIndex << 1) > this.pageCount) {
                screen -= this.pageCount;
            } else if (screen < this.currentIndex
                    && (this.currentIndex - screen << 1) > this.pageCount) {
                screen += this.pageCount;
            }
        }

        return super.startScroll(screen, delta, interpolator);
    }

    @Override
    public int getNormalizedPosition() {
        // The folded value is stored back, so later reads stay within range.
        return this.normalizedPos = wrapAround(this.normalizedPos, this.pageCount);
    }

    @Override
    public boolean canScroll() {
        return this.pageCount < 2 ? super.canScroll() : false;
    }

    @Override
    public boolean drawWithEdges(GlCanvas canvas, int position) {
        if (super.drawWithEdges(canvas, position)) {
            if (this.edgeEnabled && this.fadeEnabled) {
                int alpha = 0;
                if (!this.flinging && this.edgeDrawable != null && this.pageCount >= 2
                        && !(this.mode == 1 && this.settled)) {
                    // The alpha grows with the distance past the end, relative to one page: with
                    // pageWidth 1000 and position -250, alpha is 63 and the copy is drawn at -250
                    // + wrapLength.
                    if (position > this.limit) {
                        alpha = 255 * (position - this.limit) / this.pageWidth;
                        position -= this.wrapLength;
                    } else if (position < 0) {
                        alpha = 255 * -position / this.pageWidth;
                        position += this.wrapLength;
                    }
                    if (alpha != 0) {
                        // Without a fade paint, the canvas alpha is multiplied and then restored;
                        // otherwise the paint's alpha is set for the extra draw and reset to
                        // opaque.
                        if (this.fadeDrawable == null || this.fadePaint == null) {
                            final int oldAlpha = canvas.getAlpha();
                            canvas.multiplyAlpha(alpha);
                            super.drawWithEdges(canvas, position);
                            canvas.setAlpha(oldAlpha);
                        } else {
                            this.fadePaint.setAlpha(alpha);
                            super.drawWithEdges(canvas, position);
                            this.fadePaint.setAlpha(0xFF);
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected int dampOverscroll(int over) {
        // Overshoot is halved before the base damping: with limit 4000, 4400 becomes 4200, and
        // -300 becomes -150.
        if (over > this.limit) {
            over = (this.limit + over) / 2;
        } else if (over < 0) {
            over = over / 2;
        }
        return super.dampOverscroll(over);
    }

    @Override
    public void setEdgeDrawable(Drawable d) {
        super.setEdgeDrawable(d);
        // fadeDrawable is read after the base call, so any value that call leaves decides whether
        // a fade paint exists.
        if (this.fadeDrawable != null) {
            this.fadePaint = new Paint();
        } else {
            this.fadePaint = null;
        }
    }

    @Override
    public int getPrevIndex() {
        int prev = this.currentIndex;
        if (this.getWrapDirection() > 0) {
            prev--;
        }

        int n = wrapAround(prev, this.pageCount);
        // With fewer than two pages, an index that had to wrap means there is no neighbour, so -1
        // is returned.
        return this.pageCount < 2 && n != prev ? -1 : n;
    }

    @Override
    public int getNextIndex() {
        int next = this.currentIndex;
        final int dir = this.getWrapDirection();
        // A wrap direction of zero means there is no next page; a negative direction moves one
        // page forward before wrapping.
        if (dir == 0) {
            return -1;
        } else if (dir < 0) {
            next++;
        }

        final int n = wrapAround(next, this.pageCount);
        return this.pageCount < 2 && n != next ? -1 : n;
    }
}
