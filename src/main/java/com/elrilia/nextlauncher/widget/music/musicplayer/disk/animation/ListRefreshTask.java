/*
 * Posted through the list by postRefresh; when run, it asks the list to update its visible items.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

class ListRefreshTask implements Runnable {
	final DiskRenderer renderer;

	ListRefreshTask(DiskRenderer renderer) {
		super();
		this.renderer = renderer;
	}

	@Override
	public void run() {
		renderer.listView.updateVisibleItems();
	}
}
