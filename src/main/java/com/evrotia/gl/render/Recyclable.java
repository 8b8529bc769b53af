package com.evrotia.gl.render;

/**
 * Lifecycle interface with acquire and release.
 */
public interface Recyclable {
	/**
	 * Acquire current object.
	 */
	void acquire();

	/**
	 * Release current object.
	 */
	void release();
}
