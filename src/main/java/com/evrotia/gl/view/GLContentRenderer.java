/*
 * GLSurfaceView renderer for a GLContentView. On surface creation it records the GL thread's hash
 * and asks the view's config chooser for GLES 2.0 support. Without support, it posts the error to
 * the listener through the view and interrupts the GL thread. With support, it sets fixed cull,
 * blend and depth state, copies the texture limit and buffer sizes into the view, and counts the
 * creation. A resize sets the viewport to the whole surface, and each frame goes to
 * view.drawFrame.
 */
package com.evrotia.gl.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.evrotia.gl.render.GlResourceManager;
import com.evrotia.gl.render.GlTrace;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GLContentRenderer implements GLSurfaceView.Renderer {
	final GLContentView view;

	GLContentRenderer(GLContentView view) {
		this.view = view;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		view.glThreadHash = Thread.currentThread().hashCode();
		// A missing config chooser counts as no GLES 2.0 support.
		view.gles20Supported = view.configChooser != null && view.configChooser.supportsGLES20();
		if (!view.gles20Supported) {
			GLContentErrorListener listener = view.errorListener;
			view.post(new GLES20UnsupportedRunnable(this, listener));
			Log.w("NextLauncher", "OpenGL ES 2.0 is NOT supported by your hardware! Prepare to exit...");
			// Sets the interrupt flag on the GL thread after the error has been posted to the
			// view's queue.
			Thread.currentThread().interrupt();
		} else {
			GlTrace.checkError();
			GLES20.glEnable(GL10.GL_CULL_FACE);
			GLES20.glCullFace(GL10.GL_BACK);
			GLES20.glDepthFunc(GL10.GL_LEQUAL);
			GLES20.glEnable(GL10.GL_BLEND);
			// Premultiplied-alpha blending: the source is taken as is and the destination is
			// scaled by one minus source alpha.
			GLES20.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			int[] array = new int[1];
			GLES20.glGetIntegerv(GL10.GL_MAX_TEXTURE_SIZE, array, 0);
			view.maxTextureSize = array[0];
			view.colorSize = view.configChooser == null ? 0 : view.configChooser.getColorSize();
			// Without a chooser, depth falls back to 16 bits and colour and stencil to 0.
			view.depthSize = view.configChooser == null ? 16 : view.configChooser.getDepthSize();
			view.stencilSize = view.configChooser == null ? 0 : view.configChooser.getStencilSize();
			// Dithering stays on below 24 colour bits, so a 16-bit config keeps it enabled and an
			// 8-bits-per-channel config turns it off.
			if (view.colorSize >= 24) {
				GLES20.glDisable(GL10.GL_DITHER);
			} else {
				GLES20.glEnable(GL10.GL_DITHER);
			}
			// Depth writes and depth testing are both off, so draw order alone decides what ends
			// up on top.
			GLES20.glDepthMask(false);
			GLES20.glDisable(GL10.GL_DEPTH_TEST);
			GLES20.glClearStencil(0);
			GlTrace.checkError();
			GlResourceManager.releaseAll();
			GLContentView glContentView = view;
			glContentView.surfaceCreatedCount = glContentView.surfaceCreatedCount + 1;
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		view.drawFrame();
	}
}
