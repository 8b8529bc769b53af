// Stand-in for the launcher's GL view framework: the plain slide effect of a paged grid.
package com.evrotia.gl.scroll.screen.grid;

import com.evrotia.gl.scroll.ViewScroller;
import com.evrotia.gl.scroll.effect.core.ScrollEffector;

public class SlideGridAdapter extends ScrollEffector {
	public SlideGridAdapter(ViewScroller scroller) {
		super(scroller);
	}
}
