/*
 * Callback for a click on an item, given its view, position and id.
 */
package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;

public interface OnItemClickListener {

	void onItemClick(GLAdapterView gLAdapterView, GLView view, int position, long id);

}
