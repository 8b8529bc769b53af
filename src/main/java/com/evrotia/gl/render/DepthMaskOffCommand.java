/*
 * Queued command that turns depth buffer writes off through glDepthMask.
 */
package com.evrotia.gl.render;

import android.opengl.GLES20;

class DepthMaskOffCommand implements RenderCommand {
	@Override
	public void execute(long time, DrawParams params) {
		GLES20.glDepthMask(false);
	}
}
