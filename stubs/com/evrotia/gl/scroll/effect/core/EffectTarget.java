// Stand-in for the launcher's GL view framework: a view whose screens a scroll effect draws.
package com.evrotia.gl.scroll.effect.core;

import com.evrotia.gl.render.GlCanvas;

public interface EffectTarget {
	void drawScreen(GlCanvas canvas, int screen);

	void drawScreenAlpha(GlCanvas canvas, int screen, int alpha);
}
