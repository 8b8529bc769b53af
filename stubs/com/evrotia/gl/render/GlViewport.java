// Stand-in for the launcher's GL view framework: sets the GL viewport.
package com.evrotia.gl.render;

import android.opengl.GLES20;

public final class GlViewport {
	public static void apply(float x, float y, float width, float height) {
		GLES20.glViewport(Math.round(x), Math.round(y), Math.round(width), Math.round(height));
	}
}
