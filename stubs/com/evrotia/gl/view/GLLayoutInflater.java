// Stand-in for the launcher's GL view framework: builds GLView trees from res/layout XML.
package com.evrotia.gl.view;

import android.content.Context;

public class GLLayoutInflater extends ContextViewInflater {
	GLLayoutInflater(Context context) {
		super(context);
	}

	public static GLLayoutInflater from(Context context) {
		return new GLLayoutInflater(context);
	}
}
