// Stand-in for the launcher's GL view framework: the viewport-rect command; no renderer executes it here.
package com.evrotia.gl.render;

class ViewportRectCommand implements RenderCommand {
	public void execute(long time, DrawParams params) {
	}
}
