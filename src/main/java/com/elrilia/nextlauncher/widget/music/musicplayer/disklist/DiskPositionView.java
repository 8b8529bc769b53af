/*
 * Shows the carousel's place as a "current/total" label and as a dot moving along a half ellipse.
 * DiskListView calls setPageCount with the file count and setCurrentPage with its fractional
 * scroll position, and both rebuild the label. dispatchDraw draws the children, then the dot at
 * the place chosen by layoutDot. recycle frees the label and the dot sprite.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.widget.RelativeLayout;

import com.elrilia.nextlauncher.widget.music.R;
import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.render.TextureLoader;
import com.evrotia.gl.view.GLRelativeLayout;
import com.evrotia.gl.widget.GLTextViewWrapper;

public class DiskPositionView extends GLRelativeLayout {

	private GLTextViewWrapper pageText;

	private float pageCount;
	private float currentPage;
	private BitmapSprite dotDrawable;

	public DiskPositionView(Context context) {
		super(context);
		initViews();
	}

	public DiskPositionView(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
		initViews();
	}

	public DiskPositionView(Context context, AttributeSet paramAttributeSet, int defStyle) {
		super(context, paramAttributeSet, defStyle);
		initViews();
	}

	private void initViews() {
		pageText = new GLTextViewWrapper(mContext);
		pageText.setText("00/00");
		pageText.setTextColor(0xff1ebaff);
        GLRelativeLayout.LayoutParams layoutParams = new GLRelativeLayout.LayoutParams(-2, -2);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(pageText, layoutParams);


		dotDrawable = new BitmapSprite();
		dotDrawable.setTexture(TextureLoader.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.diskposition_dot)));
		dotDrawable.prepare();
		setBackgroundResource(R.drawable.diskposition_circle);
		dotDrawable.setBounds(0, 0, 40, 40);
	}

	public void setPageCount(float count) {
		pageCount = count;
		if (pageCount == 0) {
			pageText.setText("00/00");
	    } else {
	    	// The page is shown one-based and truncated, e.g. position 2.7 of 10 reads 3/10.
	    	pageText.setText((int)(currentPage + 1) + "/" + (int)pageCount);
	    }
	}

	public void setCurrentPage(float pos) {
		// Negative positions are clamped to 0.
		currentPage = pos < 0 ? 0 : pos;
		if (pageCount == 0) {
	    	pageText.setText("00/00");
	    } else {
	       	pageText.setText((int)(currentPage + 1) + "/" + (int)pageCount);
	    }
	}

	@Override
	public void dispatchDraw(GlCanvas paramGLCanvas) {
		super.dispatchDraw(paramGLCanvas);
		paramGLCanvas.save();
		layoutDot(paramGLCanvas);
		// Shifting by half of the 40 px bounds centres the dot on the computed point.
		paramGLCanvas.translate(-dotDrawable.getBounds().right / 2, -dotDrawable.getBounds().bottom / 2);
		dotDrawable.drawOn(paramGLCanvas);
		paramGLCanvas.restore();
	}

	// Moves the canvas to the dot's place on a half ellipse for the current page.
	private void layoutDot(GlCanvas paramGLCanvas) {
		// Fraction of the way through the list, 0 at the first item and 1 at the last. The zero-
		// and one-page cases replace divisions by -1 and by 0.
		float percentage = currentPage / (pageCount - 1);
		if (pageCount == 0) {
			percentage = 0;
		} else if (pageCount == 1) {
			percentage = (float) 0.5;
		}

		// getWidth() / 2 is integer division, e.g. width 200 gives radiusX 76, so the path starts
		// at x = 24.
		float radiusX = getWidth() / 2 * 0.76F;
		float radiusY = getHeight() * 0.75F;
		// The fraction becomes an angle from 0 to pi, so the dot runs from the left end, through
		// its largest y offset at 0.5, to the right end.
		float c = percentage * 3.1415927F;
		float leftX = getWidth() / 2;
		float x = leftX + (-radiusX * FloatMath.cos(c));
		float y = radiusY * FloatMath.sin(c);
		paramGLCanvas.translate(x, y);
	}
	
	public void recycle() {
		pageText.cleanup();
		dotDrawable.dispose();
	}


}
