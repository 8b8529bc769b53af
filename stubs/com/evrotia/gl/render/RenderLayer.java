// Stand-in for the launcher's GL view framework: one link of the chain of recorded commands.
package com.evrotia.gl.render;

public class RenderLayer {
	public RenderCommand command;
	public DrawParams params;
	private RenderLayer next;

	public void acquire() {
	}

	public void release() {
		RenderLayer layer = next;
		next = null;
		command = null;
		params = null;
		if (layer != null) {
			layer.release();
		}
	}

	public RenderLayer obtain() {
		next = new RenderLayer();
		return next;
	}

	public RenderLayer getNext() {
		return next;
	}

	public void setNext(RenderLayer layer) {
		next = layer;
	}

	public RenderCommand getCommand() {
		return command;
	}

	public void attach(RenderLayer layer) {
		next = layer;
	}
}
