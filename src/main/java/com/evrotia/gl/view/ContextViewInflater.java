package com.evrotia.gl.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Inflater that resolves short tag names against the GL view packages.
 */
class ContextViewInflater extends GLViewInflater {

	// All known prefix patterns that are sanned
	private static final String[] CLASS_PREFIXES = new String[] { "com.evrotia.gl.view.GL", "com.evrotia.gl.widget.GL", "com.evrotia.gl.widget.ext.GL" };

	ContextViewInflater(Context context) {
		super(context);
	}

	/**
	 * Prefixes are tried in order and each ends in "GL", so tag TextView tries
	 * com.evrotia.gl.view.GLTextView first; the base class is asked only when all miss.
	 */
	@Override
	protected GLView createView(String name, AttributeSet attrs) throws ClassNotFoundException {
		GLView view = null;
		for (String prefix : CLASS_PREFIXES) {
			try {
				view = createViewByName(name, prefix, attrs);
				if (view != null) {
					return view;
				}
			} catch (ClassNotFoundException e) {
				// next
			}
		}
		return super.createView(name, attrs);
	}

}
