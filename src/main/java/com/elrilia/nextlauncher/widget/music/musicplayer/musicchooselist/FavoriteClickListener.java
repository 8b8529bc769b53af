/*
 * Toggles a row's favorite flag when its flag area is tapped. It reads and writes the
 * selectionById map on the adapter's MusicChooseListView, swaps the row's flag icon, and reports
 * the change through that view's itemListener.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.View;
import android.widget.ImageView;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

class FavoriteClickListener implements View.OnClickListener {
	private final ImageView flagView;
	private final int position;
	final MusicChooseListAdapter adapter;

	FavoriteClickListener(MusicChooseListAdapter paramMusicChooseListAdapter,
			int paramInt, ImageView paramImageView) {
		this.adapter = paramMusicChooseListAdapter;
		this.position = paramInt;
		this.flagView = paramImageView;
	}

	@Override
	public void onClick(View paramView) {
		// The tap is ignored in mode 1, when no playList is set, or when position is past the end
		// of musicList, e.g. a position of 10 on a list now holding 8 files.
		if ((this.adapter.listView.mode != 1)
				&& (this.adapter.listView.playList != null)
				&& (this.position <= this.adapter.listView.musicList.size() - 1)) {
			int i = ((AudioFile) this.adapter.listView.musicList
					.get(this.position)).dbId;
			// The map value is cast to Boolean and unboxed, so the file's dbId must already have
			// an entry.
			if (((Boolean) this.adapter.listView.selectionById.get(i))
					.booleanValue()) {
				this.flagView.setImageResource(R.drawable.this_is_not_favorate);
				this.adapter.listView.itemListener
						.onFileRemoved((AudioFile) this.adapter.listView.musicList
								.get(this.position));
				this.adapter.listView.selectionById.put(i, false);
			} else {
				this.flagView.setImageResource(R.drawable.this_is_favorate);
				this.adapter.listView.itemListener
						.onFileAdded((AudioFile) this.adapter.listView.musicList
								.get(this.position));
				this.adapter.listView.selectionById.put(i, true);
			}
		}
	}
}
