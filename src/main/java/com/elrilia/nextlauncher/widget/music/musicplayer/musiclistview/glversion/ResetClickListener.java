/*
 * On click, shows the list view's popup menu inside the menu container.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.view.View;

import com.evrotia.gl.view.GLView;

class ResetClickListener implements ActionClickListener {
	final GLMusicPlayListView listView;

	ResetClickListener(GLMusicPlayListView playListView) {
		listView = playListView;
	}

	@Override
	public void onClick(GLView view) {
		// The container is attached to the menu before the container and the menu are made
		// visible.
		listView.popupMenu.setContainer(listView.menuContainer);
		listView.menuContainer.setVisibility(View.VISIBLE);
		listView.popupMenu.showMenu();
		listView.popupMenu.setVisibility(View.VISIBLE);
	}
}
