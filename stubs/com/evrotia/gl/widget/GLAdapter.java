// Stand-in for the launcher's GL view framework: the common type of the adapters an adapter view shows.
package com.evrotia.gl.widget;

public interface GLAdapter {
	default Object getItem(int position) {
		return null;
	}
}
