/*
 * Extends GLAdapter with a method that builds the drop-down row for a position, and may reuse
 * convertView.
 */
package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;

public interface GLSpinnerAdapter extends GLAdapter {

	public GLView getDropDownView(int position, GLView convertView, GLViewGroup parent);

}
