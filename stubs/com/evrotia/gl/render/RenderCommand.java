// Stand-in for the launcher's GL view framework: a recorded draw command; no renderer executes it here.
package com.evrotia.gl.render;

public interface RenderCommand {
	RenderCommand NONE = new RenderCommand() {
		public void execute(long time, DrawParams params) {
		}
	};

	void execute(long time, DrawParams params);
}
