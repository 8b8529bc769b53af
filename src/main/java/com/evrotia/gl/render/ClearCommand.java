/*
 * Queued command that clears the GL buffers chosen by its bit mask.
 */
package com.evrotia.gl.render;

import android.opengl.GLES20;

class ClearCommand implements RenderCommand {
	int mask;

	ClearCommand(int mask) {
		this.mask = mask;
	}

	@Override
	public void execute(long time, DrawParams params) {
		GLES20.glClear(mask);
	}
}
