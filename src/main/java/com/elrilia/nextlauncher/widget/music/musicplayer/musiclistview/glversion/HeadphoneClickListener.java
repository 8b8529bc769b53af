/*
 * A click listener for a GL view that starts HeadphoneActivity with the play list view's context.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.headphone.HeadphoneActivity;
import com.evrotia.gl.view.GLView;

/**
 * Opens the headphone settings from the play list panel.
 */
class HeadphoneClickListener implements com.evrotia.gl.view.GLOnClickListener {
	final GLMusicPlayListView listView;

	HeadphoneClickListener(GLMusicPlayListView playListView) {
		listView = playListView;
	}

	@Override
	public void onClick(GLView view) {
		Intent intent = new Intent(listView.context, HeadphoneActivity.class);
		// NEW_TASK lets the start work from a context that need not be an Activity; SINGLE_TOP
		// reuses the activity if it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		listView.context.startActivity(intent);
	}
}
