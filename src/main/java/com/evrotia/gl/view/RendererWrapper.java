/*
 * Relays each of the three GLSurfaceView.Renderer callbacks, unchanged, to whichever renderer was
 * last passed to setRenderer.
 */
package com.evrotia.gl.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Forwards all renderer callbacks to the wrapped renderer.
 */
class RendererWrapper implements GLSurfaceView.Renderer {
	/**
	 * Must be set before the first callback arrives; while it is null, every callback throws
	 * NullPointerException.
	 */
	GLSurfaceView.Renderer mRenderer;

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mRenderer.onSurfaceCreated(gl, config);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		mRenderer.onSurfaceChanged(gl, width, height);
	}

	public void onDrawFrame(GL10 gl) {
		mRenderer.onDrawFrame(gl);
	}

	public void setRenderer(GLSurfaceView.Renderer renderer) {
		mRenderer = renderer;
	}
}
