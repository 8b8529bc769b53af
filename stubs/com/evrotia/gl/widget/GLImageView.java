// Stand-in for the launcher's GL view framework: a view showing one drawable scaled to its bounds.
package com.evrotia.gl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;

public class GLImageView extends GLView {
	private Drawable mDrawable;

	public GLImageView(Context context) {
		super(context);
	}

	public GLImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		int src = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
		if (src != 0) {
			setImageResource(src);
		}
	}

	public void setImageResource(int resId) {
		setImageDrawable(resId == 0 ? null : getResources().getDrawable(resId));
	}

	public void setImageBitmap(Bitmap bitmap) {
		setImageDrawable(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
	}

	public void setImageDrawable(Drawable drawable) {
		mDrawable = drawable;
		requestLayout();
		invalidate();
	}

	public Drawable getDrawable() {
		return mDrawable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicWidth());
		int h = mDrawable == null ? 0 : Math.max(0, mDrawable.getIntrinsicHeight());
		setMeasuredDimension(View.resolveSize(w, widthMeasureSpec), View.resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(GlCanvas canvas) {
		if (mDrawable != null) {
			mDrawable.setBounds(0, 0, getWidth(), getHeight());
			canvas.drawDrawable(mDrawable);
		}
	}
}
