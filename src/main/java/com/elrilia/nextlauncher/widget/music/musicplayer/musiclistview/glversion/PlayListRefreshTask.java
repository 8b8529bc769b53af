/*
 * Runnable built with a LoadPlayListsTask. It refreshes that task's view grid, scrolls to the
 * first page and dismisses the progress dialog, in that order.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

class PlayListRefreshTask implements Runnable {

	final LoadPlayListsTask controller;

	PlayListRefreshTask(LoadPlayListsTask controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.view.playListGrid.refreshAdapter();
		controller.view.playListGrid.scrollToFirstPage();
		controller.view.dismissProgressDialog();

	}

}
