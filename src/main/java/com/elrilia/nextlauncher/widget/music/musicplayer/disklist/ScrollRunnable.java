/*
 * A Runnable that holds a start and an end position and passes both to DiskListView.restoreFocus
 * when it is run, so the call can be posted and run later.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

class ScrollRunnable implements Runnable {
	private final int endPosition;
	private final int startPosition;
	final DiskListView view;

	ScrollRunnable(DiskListView view, int startPosition, int endPosition) {
		this.view = view;
		this.startPosition = startPosition;
		this.endPosition = endPosition;
	}

	@Override
	public void run() {
		view.restoreFocus(startPosition, endPosition);
	}
}
