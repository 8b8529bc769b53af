/*
 * Draws one bar per page in a centered row, using the selected nine-patch for the current page and
 * the normal one for the others. Sizes are recomputed after every layout from the view's size and
 * the page count, and drawing is skipped until both drawables are set.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.indicator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.evrotia.gl.render.GlCanvas;

public class LineSliderIndicator extends Indicator {

    private static final int PADDING = dp(10);
    private int itemWidth;
    private int itemHeight;
    private int offsetY;
    private int spacing;
    private NinePatchDrawable normalDrawable;
    private NinePatchDrawable selectedDrawable;    

	public LineSliderIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	
	
    /**
     * Does nothing until both drawables are set; itemHeight is taken from the normal drawable's
     * own height.
     */
    private void updateBounds() {

        if (normalDrawable == null || selectedDrawable == null) {

        } else {
            Resources resources = getResources();
            float density = resources.getDisplayMetrics().density;
            // Up to nine pages use the drawable's natural width with 10dp gaps, while more pages
            // shrink to fill the width minus PADDING on each side. Example: width 300, ten pages,
            // density 2 and scale 1 give spacing 10 and itemWidth (300 - 90 - 20) / 10 = 19.
            if (pageCount <= 9) {
                itemWidth = normalDrawable.getIntrinsicWidth();
                spacing = (int) (10 * density);
            } else {
                spacing = (int) (5 * density);
                itemWidth = (getWidth() - (pageCount - 1) * spacing - PADDING * 2)
                        / pageCount;
            }
            itemHeight = normalDrawable.getIntrinsicHeight();
            normalDrawable.setBounds(0, 0, itemWidth, itemHeight);
            selectedDrawable.setBounds(0, 0, itemWidth, itemHeight);
            // Centers the row: in the example above, (300 - 190 - 90) / 2 = 10.
            offsetX = (getWidth() - itemWidth * pageCount - spacing * (pageCount - 1)) / 2;
            offsetY = (getHeight() - itemHeight) / 2;

        }
    }	
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateBounds();
    }

    @Override
    protected void onDraw(GlCanvas canvas) {
        if (selectedDrawable == null || normalDrawable == null) {
            return;
        } else {
            canvas.translateFlipY(offsetX, offsetY);
            for (int i = 0; i < pageCount; i++) {
                // Each item is shifted from the row start and the shift is undone right after, so
                // the offsets don't pile up across the loop.
                canvas.translateFlipY(i * (itemWidth + spacing), 0);
                if (i == currentIndex) {
                    canvas.drawDrawable(selectedDrawable);
                } else {
                    canvas.drawDrawable(normalDrawable);
                }
                canvas.translateFlipY(-i * (itemWidth + spacing), 0);
            }
        }
    }	
}
