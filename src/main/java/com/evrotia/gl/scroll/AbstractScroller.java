/*
 * Runs two scroll animations that the caller advances by calling computeScrollOffset once per
 * frame. A timed scroll passes the elapsed fraction of its duration to onAnimationUpdate. A spring
 * back pulls the position toward anchorPos with an exponential decay timed in nanoseconds. When
 * decelerating, a separate progress value on its own millisecond clock falls toward 0 during a
 * timed scroll and climbs back toward 1 during a spring back, which stays active until that climb
 * ends. The updated flag lets only the first poll after resetUpdateFlag or a start call compute a
 * step; later polls just reschedule through the overridable hooks.
 */
package com.evrotia.gl.scroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import com.evrotia.gl.animation.InterpolatorFactory;
import com.evrotia.gl.render.GlCanvas;

abstract class AbstractScroller {
    /**
     * The logarithm of 0.75 is negative, so this rate and its inverse are negative:
     * exp(inverseDeceleration * seconds) equals 0.75 raised to (seconds / 0.016), shrinking a
     * spring gap to three quarters for every 16 ms that pass.
     */
    private static final float decelerationRate = (float) (0.016 / Math
            .log(0.75d));

    private static final float inverseDeceleration = 1.0f / decelerationRate;

    protected static final Interpolator flingInterpolator = InterpolatorFactory
            .create(2, 0);

    protected static final Interpolator overshootInterpolator = new OvershootInterpolator(0);

    /**
     * Mode 0 is idle and is what isFinished tests; abortAnimation cancels only MODE_SCROLL, so a
     * running spring back keeps going.
     */
    private static final int MODE_NONE = 0, MODE_SCROLL = 1, MODE_SPRING_BACK = 2;

    /*
     * User parameters
     */
    protected int touchSlop, minFlingVelocity, maxFlingVelocity;

    /*
     * Scrolling state
     */
    protected int startPos;

    protected int targetPos; // equal to startPos + distance

    protected int currentPos;

    protected int mode;

    /**
     * Rest position that a spring back converges on; the spring gap is targetPos minus this value.
     */
    protected int anchorPos;

    /*
     * Scroll parameters
     */
    protected int distance;

    /**
     * Deceleration progress in the range 0 to 1, moved at 1/200 per millisecond, so a full sweep
     * takes 200 ms.
     */
    protected float progress;

    /**
     * Set to -1 by startScroll; computeElapsed replaces it with the first polled time, so a
     * scroll's clock starts at its first frame rather than at the start call.
     */
    private long startTime;

    protected long lastUpdateTime;

    /*
     * Interpolation state
     */
    private float currentDelta;

    protected boolean decelerating = false;

    protected boolean physicsEnabled = true;

    protected int pendingStep;

    private long lastTimeNanos;

    private int duration;

    private float durationInverse;

    private int elapsed;

    /**
     * True once a step has been computed for the current frame; further polls then skip computing
     * until resetUpdateFlag clears it.
     */
    private boolean updated;

    /**
     * Set by extendScroll so that the next spring step halves its decay factor once.
     */
    private boolean pendingBoost;

    AbstractScroller(Context context) {
        if (context != null) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            this.touchSlop = configuration.getScaledTouchSlop();
            // The minimum fling velocity is four times the system value; for example, a scaled
            // minimum of 50 becomes 200.
            this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() << 2;
            this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        } else {
            this.touchSlop = ViewConfiguration.getTouchSlop();
            this.minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity() << 2;
            this.maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        }
    }

    public final boolean isFinished() {
        return this.mode == 0;
    }

    protected final boolean isDurationComplete() {
        return this.elapsed >= this.duration;
    }

    public final int computeElapsed(final long now) {
        int elapsed;

        if (this.startTime == -1) {
            elapsed = 0;
            this.startTime = now;
        } else {
            elapsed = (int) (now - this.startTime);
        }
        return elapsed;
    }

    public void abortAnimation() {
        if (this.mode == MODE_SCROLL) {
            this.mode = 0;
        }
    }

    /**
     * @return false if scrolling is over (including possible spring back)
     */
    public boolean computeScrollOffset() {
        boolean result = false;
        // A second poll in the same frame only reschedules and reports whether any mode is still
        // running, so repeated calls cannot advance the clocks twice.
        if (this.updated) {
            if (this.mode != MODE_NONE) {
                this.scheduleNext();
                result = true;
            }
        } else {
            this.updated = true;
            int pos;
            switch (this.mode) {
                case 0:
                    result = false;
                    break;
                case MODE_SCROLL:
                    final long now = AnimationUtils.currentAnimationTimeMillis();
                    this.elapsed = this.computeElapsed(now);

                    // Elapsed time is clamped to the duration so the fraction passed below never
                    // exceeds 1; while decelerating, the mode stays MODE_SCROLL until progress has
                    // decayed to 0.
                    if (this.elapsed >= this.duration) {
                        this.elapsed = this.duration;

                        if (!this.decelerating || this.progress <= 0f) {
                            this.mode = 0;
                        }
                    }

                    // The now >= lastUpdateTime check holds back the decay for the first 100 ms,
                    // because startScroll sets lastUpdateTime that far ahead.
                    if (this.decelerating && now >= this.lastUpdateTime) {
                        final int elapsed = (int) (now - this.lastUpdateTime);
                        this.lastUpdateTime = now;
                        final float decayNorm = elapsed / 200f;
                        this.progress = Math.max(0f, this.progress - decayNorm);
                        this.onTick();
                    }

                    // Fraction of the duration, for example 100 ms into a 400 ms scroll gives
                    // 0.25.
                    this.currentDelta = this.elapsed * this.durationInverse;

                    this.onAnimationUpdate(this.currentDelta);

                    result = true;
                    break;

                case MODE_SPRING_BACK:
                    result = true;
                    if (!(this.physicsEnabled)) {
                        result = false;
                    } else {
                        pos = this.targetPos - this.anchorPos;
                        // A gap of one pixel or less counts as settled; otherwise the position
                        // moves to anchor + factor * gap, for example a 100 px gap after 32 ms
                        // gives factor 0.5625 and anchor + 56.
                        if (pos > 1 || pos < -1) {
                            final long nowNanos = System.nanoTime();
                            float factor = (float) Math.exp(inverseDeceleration
                                    * ((nowNanos - this.lastTimeNanos) * 0.000000001F));

                            if (this.pendingBoost) {
                                this.pendingBoost = false;
                                factor *= 0.5f;
                            }

                            this.onPositionChanged(Math.round(factor * pos + this.anchorPos));
                            this.lastTimeNanos = nowNanos;
                        } else {
                            result = false;
                        }
                    }

                    // While decelerating, progress rises back toward 1 on the millisecond clock,
                    // and a settled spring still reports true and reschedules until progress
                    // reaches 1.
                    if (this.decelerating && this.progress < 1) {
                        final long now2 = AnimationUtils.currentAnimationTimeMillis();

                        pos = (int) (now2 - this.lastUpdateTime);
                        this.lastUpdateTime = now2;
                        final float decayNorm = pos / 200f;
                        this.progress = Math.min(1f, this.progress + decayNorm);
                        this.onTick();

                        if (!result) {
                            this.scheduleNext();
                            result = true;
                            break;
                        }
                    }
                    // Only when neither the spring nor the progress climb needs another frame does
                    // the scroller go idle.
                    if (!result) {
                        this.mode = MODE_NONE;
                    }
                    break;
                default:
                    result = false;
                    break;
            }

        }
        return result;
    }

    /**
     * Starts a timed scroll from a starting position over the given distance.
     */
    protected void startScroll(final int startPos, final int distance, final int duration) {
        this.mode = MODE_SCROLL;
        this.currentDelta = 0.0F;
        this.duration = duration;
        // The -1 sentinel tells computeElapsed to latch the first polled time as the start.
        this.startTime = -1;
        this.startPos = startPos;
        this.distance = distance;
        this.targetPos = startPos + distance;

        this.durationInverse = 1f / this.duration;
        // The extra 100 ms delays the deceleration decay in computeScrollOffset.
        this.lastUpdateTime = AnimationUtils.currentAnimationTimeMillis() + 100L;
        this.resetUpdateFlag();
        this.scheduleNext();
    }

    protected void extendScroll(final int extra) {
        this.targetPos += extra;

        // With physics the new target is reached by spring steps on the nanosecond clock, starting
        // from now; without physics the position jumps straight to it.
        if (this.physicsEnabled) {
            this.pendingBoost = true;
            this.lastTimeNanos = System.nanoTime();
            this.scheduleNext();
        } else {
            this.onPositionChanged(this.targetPos);
        }
    }

    protected void startSpringBack() {
        // When the scroller was idle, the millisecond clock is restarted so the progress climb
        // does not count the idle time.
        if (this.mode == 0) {
            this.lastUpdateTime = AnimationUtils.currentAnimationTimeMillis();
        }

        this.mode = MODE_SPRING_BACK;
        this.targetPos = this.anchorPos;

        this.lastTimeNanos = System.nanoTime();
        // Clearing updated lets the next poll compute a spring step even if this frame was already
        // polled.
        this.updated = false;
        this.scheduleNext();
    }

    protected void onPositionChanged(final int pos) {
        this.scheduleNext();
    }

    protected void onAnimationUpdate(final float delta) {
    }

    protected void onTick() {
    }

    protected void scheduleNext() {
    }

    public void resetUpdateFlag() {
        this.updated = false;
    }

    public boolean onTouchEvent(final MotionEvent ev, final int width) {
        return false;
    }

    public boolean onDraw(final GlCanvas canvas) {
        return false;
    }

    public void setDecelerating(final boolean decelerate) {
        this.decelerating = decelerate;
    }

    public float getDecelerateProgress() {
        float result;
        if (this.decelerating) {
            result = 1.0F - this.progress;
            // Ease-out of progress: for example progress 0.5 gives 1 - 0.25 = 0.75.
            result = 1.0F - result * result;
        } else {
            result = 0.0F;
        }
        return result;
    }

    public final int getAnchorPos() {
        return this.anchorPos;
    }

    public final int getCurrentPos() {
        return this.currentPos;
    }
}
