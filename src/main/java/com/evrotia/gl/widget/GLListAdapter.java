/*
 * Adapter contract a list view uses to count items, build or reuse item views by type, and map
 * positions to ids.
 */
package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;

public interface GLListAdapter extends GLAdapter {

	boolean hasStableIds();

	int getCount();

	GLView getView(int position, GLView convertView, GLViewGroup parent);

	int getItemViewType(int position);

	int getViewTypeCount();

	long getItemId(int position);

}
