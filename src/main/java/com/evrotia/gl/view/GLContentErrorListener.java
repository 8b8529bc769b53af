/*
 * Callbacks for GL startup failure: missing GLES 2.0 support, or surface recreation.
 */
package com.evrotia.gl.view;

public interface GLContentErrorListener {
 
	public void handleGLES20UnsupportedError();
	
	public void reCreateSurfaceView();

}
