// Stand-in for the launcher's GL view framework: the view attributes an <include> reads (index 8 id, 20 visibility).
package com.evrotia.gl.view;

final class GLViewStyleable {
	static final int[] ATTRS = new int[21];

	static {
		// android.R.attr.id .. android.R.attr.visibility are consecutive public ids, sorted as obtainStyledAttributes wants
		for (int i = 0; i < ATTRS.length; i++) {
			ATTRS[i] = android.R.attr.id - 8 + i;
		}
	}
}
