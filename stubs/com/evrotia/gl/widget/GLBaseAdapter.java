// Stand-in for the launcher's GL view framework: the base of list adapters, with the usual defaults.
package com.evrotia.gl.widget;

public abstract class GLBaseAdapter implements GLListAdapter {
	public Object getItem(int position) {
		return null;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
}
