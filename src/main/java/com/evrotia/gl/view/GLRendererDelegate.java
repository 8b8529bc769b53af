/*
 * Renderer that forwards each GLSurfaceView callback unchanged to a replaceable delegate, so the
 * real renderer can be swapped through setDelegate after this object is installed. A delegate must
 * be set before the first callback arrives, or the forwarding call throws NullPointerException.
 */
package com.evrotia.gl.view;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 
 * <br>标题: 接口代理
 * 
 */
class GLRendererDelegate implements GLSurfaceView.Renderer {

	GLSurfaceView.Renderer delegate;

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		delegate.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		delegate.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		delegate.onDrawFrame(gl);
	}

	public void setDelegate(GLSurfaceView.Renderer renderer) {
		this.delegate = renderer;
	}

}
