/*
 * Keeps list item views for reuse across layouts. fillActiveViews records the current children by
 * their offset from firstActivePosition, and getActiveView returns each of them once.
 * scrapActiveViews moves the rest into per-type scrap piles, which getScrapView pops from the end.
 * Views with negative types are removed from the list view instead, except type -2 views, which
 * are skipped.
 */
package com.evrotia.gl.widget;

import com.evrotia.gl.view.GLView;

import java.util.ArrayList;

class RecycleBin {
	private RecycleListener recycleListener;
	private int firstActivePosition;
	private GLView[] activeViews;
	/**
	 * One list of detached views per view type; with a single type, currentScrapViews is the same
	 * list as scrapViews[0].
	 */
	private ArrayList[] scrapViews;
	private int viewTypeCount;
	private ArrayList currentScrapViews;

	final GLAbsListView listView;

	RecycleBin(GLAbsListView widget) {
		listView = widget;
		activeViews = new GLView[0];
		viewTypeCount = 1;
		scrapViews = new ArrayList[] { new ArrayList() };
		currentScrapViews = scrapViews[0];
	}

	/**
	 * Calls cleanup on every scrap view but leaves the views in their piles.
	 */
	public void clearScrap() {
		if (viewTypeCount == 1) {
			ArrayList sc = currentScrapViews;
			final int scrapCount = sc.size();
			for (int i = 0; i < scrapCount; i++) {
				((GLView) sc.get(i)).cleanup();
			}
		} else {
			final int typeCount = viewTypeCount;
			for (int i = 0; i < typeCount; i++) {
				ArrayList scraps = scrapViews[i];
				final int scrapCount = scraps.size();
				for (int j = 0; j < scrapCount; j++) {
					((GLView) scraps.get(j)).cleanup();
				}
			}
		}
	}

	public boolean isValidViewType(int viewType) {
		return viewType >= 0;
	}

	void reclaimViews() {
		if (viewTypeCount == 1) {
			ArrayList sc = currentScrapViews;
			final int scrapCount = sc.size();
			for (int i = 0; i < scrapCount; i++) {
				// Removing from the end each time keeps indices valid: with 3 scraps it removes
				// index 2, then 1, then 0, which empties the pile.
				listView.removeDetachedView((GLView) sc.remove(scrapCount - 1 - i), false);
			}
		} else {
			final int typeCount = viewTypeCount;
			for (int i = 0; i < typeCount; i++) {
				ArrayList scraps = scrapViews[i];
				final int scrapCount = scraps.size();
				for (int j = 0; j < scrapCount; j++) {
					listView.removeDetachedView((GLView) scraps.remove(scrapCount - 1 - j), false);
				}
			}
		}
	}

	void fillActiveViews(int childCount, int firstActivePosition) {
		// The array only grows, so its length is the largest child count seen so far;
		// pruneScrapViews uses that length as the pile limit.
		if (activeViews.length < childCount) {
			activeViews = new GLView[childCount];
		}
		this.firstActivePosition = firstActivePosition;

		final GLView[] activeViews = this.activeViews;
		for (int i = 0; i < childCount; i++) {
			GLView child = listView.getChildAt(i);
			GLAbsListView.LayoutParams lp = (GLAbsListView.LayoutParams) child.getLayoutParams();
			// -2 marks header and footer views, which are not recycled
			if (lp != null && lp.viewType != -2) {
				activeViews[i] = child;
			}
		}
	}

	GLView getActiveView(int position) {
		// Each active view can be claimed only once because its slot is nulled. With
		// firstActivePosition 10, position 12 returns slot 2, and a second call for 12 returns
		// null.
		int index = position - firstActivePosition;
		final GLView[] activeViews = this.activeViews;
		if (index >= 0 && index < activeViews.length) {
			final GLView match = activeViews[index];
			activeViews[index] = null;
			return match;
		}
		return null;
	}

	GLView getScrapView(int position) {
		// Pops the most recently added view. An empty pile yields null, and so does an adapter
		// type outside the piles when there are several types.
		if (viewTypeCount == 1) {
			ArrayList sc = currentScrapViews;
			int index = sc.size();
			if (index > 0) {
				return (GLView) sc.remove(index - 1);
			} else {
				return null;
			}
		} else {
			int whichScrap = listView.adapter.getItemViewType(position);
			if (whichScrap >= 0 && whichScrap < scrapViews.length) {
				ArrayList sc = scrapViews[whichScrap];
				int index = sc.size();
				if (index > 0) {
					return (GLView) sc.remove(index - 1);
				} else {
					return null;
				}
			} else {
				return null;
			}
		}
	}

	void addScrapView(GLView scrap) {
		GLAbsListView.LayoutParams lp = (GLAbsListView.LayoutParams) scrap.getLayoutParams();
		if (lp == null) {
			return;
		}

		int viewType = lp.viewType;

		if (!isValidViewType(viewType)) {
			// Invalid types other than -2 are removed from the list view; -2 views are left where
			// they are.
			if (viewType != -2) {
				listView.removeDetachedView(scrap, false);
			}
			return;
		}

		if (viewTypeCount == 1) {
			scrap.onStartTemporaryDetach();
			currentScrapViews.add(scrap);
		} else {
			scrap.onStartTemporaryDetach();
			scrapViews[viewType].add(scrap);
		}

		if (recycleListener != null) {
			recycleListener.onMovedToScrapHeap(scrap);
		}
	}

	void scrapActiveViews() {
		final GLView[] activeViews = this.activeViews;
		final boolean hasListener = recycleListener != null;
		final boolean multipleScraps = viewTypeCount > 1;

		ArrayList scrapViews = currentScrapViews;
		final int count = activeViews.length;
		// Walks from the last slot down and nulls each view it takes, so afterwards activeViews
		// holds no views.
		for (int i = count - 1; i >= 0; i--) {
			final GLView victim = activeViews[i];
			if (victim != null) {
				int whichScrap = ((GLAbsListView.LayoutParams) victim.getLayoutParams()).viewType;

				activeViews[i] = null;

				if (!isValidViewType(whichScrap)) {
					// Do not move views that should be ignored
					if (whichScrap != -2) {
						listView.removeDetachedView(victim, false);
					}
					continue;
				}

				if (multipleScraps) {
					scrapViews = this.scrapViews[whichScrap];
				}

				victim.onStartTemporaryDetach();
				scrapViews.add(victim);

				if (hasListener) {
					recycleListener.onMovedToScrapHeap(victim);
				}
			}
		}

		pruneScrapViews();
	}

	private void pruneScrapViews() {
		// The limit per pile is activeViews.length. With a limit of 5 and a pile of 8, extras is 3
		// and indices 7, 6 and 5 are removed from the list view. A smaller pile gives negative
		// extras and is left alone.
		int maxViews = activeViews.length;
		int viewTypeCount = this.viewTypeCount;
		ArrayList[] scrapViews = this.scrapViews;
		for (int i = 0; i < viewTypeCount; ++i) {
			ArrayList scrapPile = scrapViews[i];
			int size = scrapPile.size();
			final int extras = size - maxViews;
			size--;
			for (int j = 0; j < extras; j++) {
				listView.removeDetachedView((GLView) scrapPile.remove(size--), false);
			}
		}
	}
}
