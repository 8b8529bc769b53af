/*
 * Queued command that turns depth buffer writes on through glDepthMask.
 */
package com.evrotia.gl.render;

import android.opengl.GLES20;

class DepthMaskOnCommand implements RenderCommand {
	@Override
	public void execute(long time, DrawParams params) {
		GLES20.glDepthMask(true);
	}
}
