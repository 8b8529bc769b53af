// Stand-in for the launcher's GL view framework: the options-menu handle of a context.
package com.evrotia.gl.view;

import android.content.Context;

public class GLMenu {
	final Context context;

	private GLMenu(Context context) {
		this.context = context;
	}

	public static GLMenu from(Context context) {
		return new GLMenu(context);
	}
}
