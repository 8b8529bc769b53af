/*
 * A package-private EditText subclass that adds only the three-argument style constructor.
 */
package com.evrotia.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

class DebugEditText extends EditText {
	public DebugEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
