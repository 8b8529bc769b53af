/*
 * A deferred selection move: setPositionAndTop stores a position and top offset and returns this
 * for chaining, so run can later call setSelectionFromTop.
 */
package com.evrotia.gl.widget;

class PositionRunnable implements Runnable {

	private int position;
	private int top;

	final GLListView listView;

	PositionRunnable(GLListView widget) {
		listView = widget;
	}

	public PositionRunnable setPositionAndTop(int position, int top) {
		this.position = position;
		this.top = top;
		return this;
	}

	@Override
	public void run() {
		listView.setSelectionFromTop(position, top);
	}

}
