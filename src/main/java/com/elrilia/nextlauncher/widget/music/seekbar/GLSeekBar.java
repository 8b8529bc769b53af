/*
 * Seek bar drawn on a GL canvas as a nine-patch fill stretched to the current progress fraction,
 * plus two particle fields that only show particles left of the progress point. Drawables arrive
 * asynchronously through the loader tasks, which write thumb, progressDrawable and trackBackground
 * directly; no fill is drawn until both the fill and the track are loaded. Dragging horizontally
 * sets progress and notifies a SeekBarListener. onDraw invalidates itself so the particles animate
 * every frame.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.render.NinePatchWrapper;
import com.evrotia.gl.view.GLView;

public class GLSeekBar extends GLView {
    /**
     * progress is an integer out of maxProgress, and the setters pass both values on to the
     * particle fields.
     */
    private int progress, maxProgress = 100;
    private SeekBarListener listener;

    /**
     * Recomputed from progress on every frame, so a fraction set by a drag is replaced by the
     * truncated progress value. With max 100, 0.456 becomes 45 and is drawn at 0.45.
     */
    private float progressFraction;
    BitmapSprite thumb;

    NinePatchWrapper progressDrawable;
    NinePatchWrapper trackBackground;

    private ParticleField fillParticles;
    private ParticleField trackParticles;

    private float touchDownX;
    /**
     * dragging latches true once the finger has moved far enough from the down point.
     */
    private boolean dragging, locked;

    public GLSeekBar(Context context) {
        super(context);
        ensureTempRect();
    }

    public GLSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ensureTempRect();
    }

    /**
     * Recycles each loaded drawable and drops the listener before the base recycle. The nulled
     * fields make drawProgress skip drawing afterwards.
     */
    @Override
    public void recycle() {
        if (trackBackground != null) {
            trackBackground.recycle();
            trackBackground = null;
        }
        if (thumb != null) {
            thumb.recycle();
            thumb = null;
        }
        if (progressDrawable != null) {
            progressDrawable.recycle();
            progressDrawable = null;
        }
        listener = null;
        super.recycle();
    }

    private void ensureTempRect() {
        // tempRect is static, so all instances share this one scratch rectangle.
        if (tempRect == null) {
            tempRect = new Rect();
        }
    }

    @Override
    protected void onDraw(GlCanvas canvas) {
        updateFraction();
        drawProgress(canvas);
        drawParticles(canvas);
        // Requests another frame unconditionally, which keeps the particle animation running.
        invalidate();
    }

    private void drawParticles(GlCanvas canvas) {
        if (fillParticles != null) {
            fillParticles.draw(canvas);
        }
        if (trackParticles != null) {
            trackParticles.draw(canvas);
        }
    }

    private void updateFraction() {
        // A maxProgress of 0 makes this float division infinite or NaN.
        progressFraction = (float) progress / maxProgress;
    }

    private void drawProgress(GlCanvas canvas) {
        if (progressDrawable != null && trackBackground != null) {
            canvas.save();
            // The fill runs from 20 px left of the view to 20 px past the progress point; width
            // 300 at 0.5 gives -20..170. Its top comes from the track bounds and its bottom from
            // the view height.
            final int right = (int) (progressFraction * mWidth);
            final Rect rect = trackBackground.getBounds();
            // Missing bounds undo the save before returning.
            if (rect == null) {
                canvas.restore();
                return;
            }
            tempRect.set(rect);
            tempRect.right = right + 20;
            tempRect.left = -20;
            tempRect.bottom = mHeight;
            progressDrawable.setBounds(tempRect);
            progressDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public void setMaxProgress(int value) {
        this.maxProgress = value;
        // Keeps the particle fields' cutoff in step with the bar.
        if (fillParticles != null) {
            fillParticles.maxValue = value;
        }
        if (trackParticles != null) {
            trackParticles.maxValue = value;
        }
    }

    public void setProgress(int value) {
        progress = value;
        if (fillParticles != null) {
            fillParticles.currentValue = value;
        }
        if (trackParticles != null) {
            trackParticles.currentValue = value;
        }
    }

    public void loadTrackBackground(int maxResource) {
        // Decoding runs in a BitmapLoadTask, so the field is filled when the task reports back,
        // not when this call returns.
        new BarBackgroundLoader(this, getResources()).execute(maxResource);
    }

    public void loadThumb(int maxResource) {
        new ThumbLoader(this, getResources()).execute(maxResource);
    }

    public void loadProgressDrawable(int maxResource) {
        new ProgressLoader(this, getResources()).execute(maxResource);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fields are created once, at the first layout, with the size at that time; later
        // layouts do not resize them. The fill field covers the bottom 20%, from top 0.8 × height
        // to the full height, and the track field covers the top 20%.
        if (fillParticles == null) {
            fillParticles = new ParticleField(mContext);
            fillParticles.width = getWidth();
            fillParticles.height = getHeight();
            fillParticles.maxValue = maxProgress;
            fillParticles.currentValue = progress;
            fillParticles.top = getHeight() * 0.8f;
            fillParticles.spawnParticles();
        }
        if (trackParticles == null) {
            trackParticles = new ParticleField(mContext);
            trackParticles.width = getWidth();
            trackParticles.height = getHeight() * 0.2f;
            trackParticles.maxValue = maxProgress;
            trackParticles.currentValue = progress;
            trackParticles.spawnParticles();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                // Small moves do not seek: dragging starts only once the finger is more than 50 px
                // from its down point.
                checkDragStart(event.getX());
                if (dragging) {
                    float fraction = event.getX() / mWidth;
                    // Snaps near the ends: on a 400 px bar, x below 20 gives 0 and x above 388
                    // gives 1.
                    if (fraction < .05) {
                        fraction = 0;
                    } else if (fraction > .97) {
                        fraction = 1;
                    }

                    // A drag applies the fraction under the finger.
                    applyFraction(fraction);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (listener != null) {
                    listener.onSeekStop();
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (listener != null) {
                    listener.onSeekStart();
                }
                // Each new touch starts undragged and records its down point for checkDragStart.
                dragging = false;
                touchDownX = event.getX();
                break;
            }
        }
        // The event is still passed on to the base view whatever the action.
        return super.onTouchEvent(event);
    }

    private void checkDragStart(float x) {
        if (Math.abs(touchDownX - x) > 50) {
            dragging = true;
        }
    }

    private void applyFraction(float fraction) {
        // A locked bar ignores drags, and an unchanged fraction sends nothing.
        if (locked) {
            return;
        }

        if (progressFraction != fraction) {
            progressFraction = fraction;
            if (progressFraction < 0f) {
                progressFraction = 0f;
            } else if (progressFraction > 1f) {
                progressFraction = 1f;
            }
            // Progress is truncated to an integer, and the listener receives the clamped fraction,
            // not that integer.
            setProgress((int) (maxProgress * progressFraction));
            if (listener != null) {
                listener.onProgressChanged(progressFraction, this);
            }
        }
    }

    public void setSeekListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    /*
     * reset the seekbar's progress
     */
    public void reset() {
        setProgress(0);
    }

    // //////////////////////////////////////////////////////////////////////////
    // Private members
    // //////////////////////////////////////////////////////////////////////////
    private static Rect tempRect = new Rect();
}
