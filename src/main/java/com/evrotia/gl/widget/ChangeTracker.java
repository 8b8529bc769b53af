/*
 * Records a list view's window attach count; isStateUnchanged is true only while the view has
 * window focus and that count still matches.
 */
package com.evrotia.gl.widget;

class ChangeTracker {
	private int savedState;

	final GLAbsListView listView;

	ChangeTracker(GLAbsListView widget) {
		listView = widget;
	}

	public void recordState() {
		savedState = listView.getWindowAttachCount();
	}

	public boolean isStateUnchanged() {
		return listView.hasWindowFocus() && listView.getWindowAttachCount() == savedState;
	}

}
