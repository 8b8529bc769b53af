/*
 * Holds a start and end index, exposed through read-only getters.
 */
package com.evrotia.gl.widget;

class IndexPair {

	private int start;
	private int end;

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

}
