// Stand-in for the launcher's GL view framework: the context a Renderable runs in on the GL thread; no renderer runs here.
package com.evrotia.gl.graphics;

public interface RenderContext {
}
