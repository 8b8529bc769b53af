/*
 * On click, either starts ScanActivity in a new task or shows the sd_init string through the list
 * view.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.scanview.ScanActivity;
import com.evrotia.gl.view.GLView;

class ScanClickListener implements com.evrotia.gl.view.GLOnClickListener {
	final GLMusicPlayListView listView;

	ScanClickListener(GLMusicPlayListView gLMusicPlayListView) {
		listView = gLMusicPlayListView;
	}

	@Override
	public void onClick(GLView gLView) {
		// When playListManager.A() returns true, the sd_init message is shown and no scan starts.
		if (listView.playListManager.A()) {
			GLMusicPlayListView.access$2100(listView, listView.getContext(), R.string.sd_init);
		} else {
			Intent intent = new Intent(listView.context, ScanActivity.class);
			// NEW_TASK lets startActivity run from the stored context even if it is not an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			listView.context.startActivity(intent);
		}
	}
}
