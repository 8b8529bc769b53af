/*
 * Carries the view, adapter position and item id of a long-pressed list entry as Android context
 * menu info.
 */
package com.evrotia.gl.widget;

import android.view.ContextMenu;

import com.evrotia.gl.view.GLView;

public class AdapterContextMenuInfo implements ContextMenu.ContextMenuInfo {

	public AdapterContextMenuInfo(GLView targetView, int position, long id) {
		this.view = targetView;
		this.position = position;
		this.itemId = id;
	}

	public GLView view;

	public int position;

	public long itemId;

}
