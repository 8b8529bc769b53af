// Stand-in for the launcher's GL view framework: a text view: an android TextView measures and paints the text, drawn as a bitmap.
package com.evrotia.gl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;

public class GLTextViewWrapper extends GLView {
	private final TextView mTextView;
	private BitmapDrawable mImage;
	private boolean mDirty = true;
	private int mAlpha = 255;

	public GLTextViewWrapper(Context context) {
		this(context, null, 0);
	}

	public GLTextViewWrapper(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GLTextViewWrapper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextView = new TextView(context, attrs, defStyle);
		mTextView.setLayoutParams(new android.view.ViewGroup.LayoutParams(-2, -2));
	}

	private void changed() {
		mDirty = true;
		requestLayout();
		invalidate();
	}

	public void setText(CharSequence text) {
		mTextView.setText(text);
		changed();
	}

	public CharSequence getText() {
		return mTextView.getText();
	}

	public void setTextColor(int color) {
		mTextView.setTextColor(color);
		changed();
	}

	public void setTextSize(float size) {
		mTextView.setTextSize(size);
		changed();
	}

	public void setSingleLine() {
		mTextView.setSingleLine();
		changed();
	}

	public void setEllipsize(TextUtils.TruncateAt where) {
		mTextView.setEllipsize(where);
		changed();
	}

	public void setMaxWidth(int maxPixels) {
		mTextView.setMaxWidth(maxPixels);
		changed();
	}

	public void setAlpha(int alpha) {
		mAlpha = alpha;
		invalidate();
	}

	public void setMarqueeEnabled(int enabled) {
		mTextView.setEllipsize(enabled != 0 ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
		changed();
	}

	public void setMarqueeRepeat(int repeatLimit) {
		mTextView.setMarqueeRepeatLimit(repeatLimit);
	}

	public void startMarquee() {
		mTextView.setSelected(true);
		changed();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mTextView.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mDirty = true;
	}

	@Override
	protected void onDraw(GlCanvas canvas) {
		int w = getWidth(), h = getHeight();
		if (w <= 0 || h <= 0) {
			return;
		}
		if (mDirty || mImage == null) {
			if (mImage != null) {
				canvas.releaseDrawable(mImage);
			}
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mTextView.measure(android.view.View.MeasureSpec.makeMeasureSpec(w, android.view.View.MeasureSpec.EXACTLY),
					android.view.View.MeasureSpec.makeMeasureSpec(h, android.view.View.MeasureSpec.EXACTLY));
			mTextView.layout(0, 0, w, h);
			mTextView.draw(new Canvas(bitmap));
			mImage = new BitmapDrawable(getResources(), bitmap);
			mDirty = false;
		}
		mImage.setBounds(0, 0, w, h);
		mImage.setAlpha(mAlpha);
		canvas.drawDrawable(mImage);
	}
}
