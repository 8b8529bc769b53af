/*
 * Callback interface with a single no-argument execute method.
 */
package com.evrotia.gl.view;

public interface GLAction {
	void execute();
}
