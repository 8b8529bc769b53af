/*
 * Queued command that rounds params.values[0..3] to whole pixels, then enables the GL scissor test
 * and sets the box as x, y, width, height.
 */
package com.evrotia.gl.render;

import android.opengl.GLES20;

class ScissorCommand implements RenderCommand {
	final GlCanvas canvas;

	ScissorCommand(GlCanvas canvas) {
		this.canvas = canvas;
	}

	@Override
	public void execute(long time, DrawParams params) {
		final int x = Math.round(params.values[0]);
		final int y = Math.round(params.values[1]);
		final int width = Math.round(params.values[2]);
		final int height = Math.round(params.values[3]);

		GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
		GLES20.glScissor(x, y, width, height);
	}
}
