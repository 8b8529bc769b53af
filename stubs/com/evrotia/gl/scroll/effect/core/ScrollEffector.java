// Stand-in for the launcher's GL view framework: the scroll effect a ViewScroller draws its screens with.
package com.evrotia.gl.scroll.effect.core;

import com.evrotia.gl.scroll.ViewScroller;

public class ScrollEffector {
	protected final ViewScroller scroller;

	public ScrollEffector(ViewScroller scroller) {
		this.scroller = scroller;
	}
}
