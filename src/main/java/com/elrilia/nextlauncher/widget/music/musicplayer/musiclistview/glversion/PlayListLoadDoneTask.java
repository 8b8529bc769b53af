package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

class PlayListLoadDoneTask implements Runnable {
	final PlayListLoadTask parent;

	PlayListLoadDoneTask(PlayListLoadTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {

		parent.playListView.playListGrid.refresh();
		// Layout is reset only when the view is not loading; the dialog is dismissed either way.
		if (!parent.playListView.loading) {
			parent.playListView.playListGrid.resetLayout();
			parent.playListView.playListGrid.requestLayout();
		}
		parent.playListView.dismissProgressDialog();
	}

}
