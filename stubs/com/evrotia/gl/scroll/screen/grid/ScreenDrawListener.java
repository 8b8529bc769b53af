// Stand-in for the launcher's GL view framework: a grid view that draws its screens itself.
package com.evrotia.gl.scroll.screen.grid;

import com.evrotia.gl.render.GlCanvas;

public interface ScreenDrawListener {
	void drawScreen(GlCanvas canvas, int screen);

	void onDrawScreen(GlCanvas canvas, int screen, int alpha);
}
