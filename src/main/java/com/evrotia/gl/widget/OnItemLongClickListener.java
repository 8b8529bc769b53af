/*
 * Callback for a long press on an item's view, position and id, returning a boolean.
 */
package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;

public interface OnItemLongClickListener {

	boolean onItemLongClick(GLAdapterView gLAdapterView, GLView view, int position, long id);

}
