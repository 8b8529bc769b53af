/*
 * Callbacks for an item becoming selected and for the selection becoming nothing.
 */
package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;

public interface OnItemSelectedListener {

	void onItemSelected(GLAdapterView gLAdapterView, GLView view, int postion, long id);

	void onNothingSelected(GLAdapterView gLAdapterView);

}
