/*
 * Per-item record of a selection flag, a data object and a view, tied to its owning list view.
 */
package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;

public class ItemInfo {

	public boolean selected;
	public Object data;
	public GLView view;

	final GLListView listView;

	public ItemInfo(GLListView widget) {
		listView = widget;
	}

}
