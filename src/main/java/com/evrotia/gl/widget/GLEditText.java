/*
 * Puts a real EditText, built from the same attributes and style, inside a GL view wrapper and
 * attaches a context-menu handler to it. cleanup detaches that handler, empties its menu items and
 * drops the EditText.
 */
package com.evrotia.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.evrotia.gl.view.GLViewWrapper;

public class GLEditText extends GLViewWrapper {

	private EditText editText;

	private ContextMenuHandler contextMenuListener;

	public GLEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public GLEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		editText = new EditText(context, attrs, defStyle);

		// Reads an android text resource id from the attribute set, so attrs must be non-null
		// here; an id of 0 leaves the text unset.
		int resid = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
		if (resid > 0) {
			editText.setText(resid);
		}

		setupEditText();
	}

	protected void setupEditText() {
		setView(editText, null);
		contextMenuListener = new ContextMenuHandler(this);
		editText.setOnCreateContextMenuListener(contextMenuListener);
	}

	@Override
	public void cleanup() {
		editText.setOnCreateContextMenuListener(null);
		contextMenuListener.menuItems.clear();
		editText = null;
		super.cleanup();
	}


}
