package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;

/**
 * Told each time a view enters a scrap pile.
 */
public interface RecycleListener {
	void onMovedToScrapHeap(GLView view);
}
