// Stand-in for the launcher's GL view framework: a shader effect hook of a sprite.
package com.evrotia.gl.render;

public interface Effect {
	void apply(DrawParams params);
}
