/*
 * A render callback that takes the current time and a RenderContext; sInstance does nothing.
 */
package com.evrotia.gl.graphics;

public interface Renderable {
	Renderable sInstance = new Renderable() {

		@Override
		public void run(long now, RenderContext context) {
		}
	};

	public void run(long now, RenderContext context);
}
