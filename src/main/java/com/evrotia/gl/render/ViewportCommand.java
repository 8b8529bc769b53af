/*
 * Queued command passing params.values[0..3] to GlViewport.apply as x, y, width, height.
 */
package com.evrotia.gl.render;

class ViewportCommand implements RenderCommand {
	@Override
	public void execute(long time, DrawParams params) {
		final float[] vec = params.values;
		GlViewport.apply(vec[0], vec[1], vec[2], vec[3]);
	}
}
