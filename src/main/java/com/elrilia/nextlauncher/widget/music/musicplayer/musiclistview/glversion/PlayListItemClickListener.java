/*
 * Long-press handler for the playlist grid. It does nothing while the grid is scrolling. Otherwise
 * it hides the click highlight left on the last touched view. For positions that may be edited, it
 * then switches the list view into edit mode and lays the grid page out around the pressed item.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.SharedPreferences;

import com.elrilia.nextlauncher.widget.music.R;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLAdapterView;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.OnItemLongClickListener;

class PlayListItemClickListener implements OnItemLongClickListener {
	final GLMusicPlayListView playListView;

	PlayListItemClickListener(GLMusicPlayListView playListView) {
		this.playListView = playListView;
	}

	@Override
	public boolean onItemLongClick(GLAdapterView parent, GLView view, int position, long id) {
		if (!playListView.playListGrid.scrolling) {
			// Clears the highlight before any mode change, and nulls the field so it is hidden
			// only once.
			if (playListView.unusedView != null) {
				GLImageView clickImageView = (GLImageView) playListView.unusedView.findViewById(R.id.click_image_view);
				clickImageView.setVisible(false);
				playListView.unusedView = null;
			}

			// The stored list type (default 0) decides which positions may be edited.
			SharedPreferences pref = playListView.context.getSharedPreferences("desk", 3);
			int value = pref.getInt("media_play_list_type", 0);
			// With type 0, edit mode is blocked while a grid selection is active, as well as for
			// positions 0 to 3 and for the last item. Any other type blocks only position 0.
			// Example: type 0 with six items allows only position 4.
			if ((!playListView.isGridSelecting() && value == 0 && position > 3 && position != playListView.playListInfos
					.size() - 1)
					|| (value != 0 && position > 0)) {
				playListView.enterEditMode();
				playListView.playListGrid.layoutPage(position);
			}
		}
		// Returns true in every branch, including while scrolling.
		return true;
	}

}
