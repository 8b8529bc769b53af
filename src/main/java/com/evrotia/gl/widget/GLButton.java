/*
 * A text view wrapper whose two-argument constructor applies the platform button style, so it
 * picks up the theme's button look.
 */
package com.evrotia.gl.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 模拟系统里的android.widget.Button
 */
public class GLButton extends GLTextViewWrapper {

	public GLButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public GLButton(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
