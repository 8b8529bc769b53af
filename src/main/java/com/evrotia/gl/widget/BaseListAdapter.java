/*
 * Gives list adapters default answers: no stable ids, every position enabled, and a single view
 * type 0. Subclasses still supply the count, item views and item ids.
 */
package com.evrotia.gl.widget;

import android.database.DataSetObservable;

public abstract class BaseListAdapter implements SelectableListAdapter, ExtendedListAdapter {

	private final DataSetObservable dataSetObservable = new DataSetObservable();

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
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
