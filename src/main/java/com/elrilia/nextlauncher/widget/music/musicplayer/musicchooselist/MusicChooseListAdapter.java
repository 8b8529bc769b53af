/*
 * Renders the rows of MusicChooseListView's musicList, reading that view's mode, playingId,
 * playList and selectionById fields on each getView call. In mode 1 a row shows a check icon and
 * hides the favorite flag and the info icon. In other modes the check icon is hidden, the info
 * icon is shown, and the favorite flag is shown when a playList is set. Each call attaches a new
 * FavoriteClickListener and MessageClickListener bound to that row's position and file.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.util.TimeFormatter;

class MusicChooseListAdapter extends BaseAdapter {
	final MusicChooseListView listView;

	MusicChooseListAdapter(MusicChooseListView paramMusicChooseListView) {
		this.listView = paramMusicChooseListView;
	}

	@Override
	public int getCount() {
		return this.listView.musicList.size();
	}

	@Override
	public Object getItem(int paramInt) {
		// Returns null and 0 rather than items or ids; rows are looked up by position in
		// musicList.
		return null;
	}

	@Override
	public long getItemId(int paramInt) {
		return 0L;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		View localView = paramView;
		// Recycled rows are reused, so each branch below must set both the visibility and the
		// image or background, or the previous row's state would show through.
		if (localView == null)
			localView = this.listView.inflater.inflate(
					R.layout.music_choosen_list_item, null);
		TextView localTextView1 = (TextView) localView
				.findViewById(R.id.music_choose_item_music_name);
		TextView localTextView2 = (TextView) localView
				.findViewById(R.id.music_choose_item_music_time);
		TextView localTextView3 = (TextView) localView
				.findViewById(R.id.music_choose_item_music_artist);
		ImageView localImageView1 = (ImageView) localView
				.findViewById(R.id.music_choose_item_icon);
		AudioFile localAudioFile = (AudioFile) this.listView.musicList
				.get(paramInt);
		// duration is in milliseconds: 185500 ms gives 185 s, then 3 min and 5 s, which
		// TimeFormatter formats and the code wraps in parentheses.
		long l1 = localAudioFile.duration / 1000L;
		long l2 = l1 / 60L;
		long l3 = l1 % 60L;
		String str = "(" + TimeFormatter.formatTime((int) l2, (int) l3) + ")";
		localTextView1.setText(localAudioFile.displayName);
		localTextView2.setText(str);
		localTextView3.setText(localAudioFile.author);
		if (this.listView.mode == 1) {
			localImageView1.setVisibility(View.VISIBLE);
			if (this.listView.isChecked(paramInt))
				localImageView1
						.setImageResource(R.drawable.musicchoosenview_music_select);
			else
				localImageView1
						.setImageResource(R.drawable.musicchoosenview_music_unselect);
		} else {
			localImageView1.setVisibility(View.INVISIBLE);
		}
		ImageView localImageView2 = (ImageView) localView
				.findViewById(R.id.music_choose_item_music_playing_flag);
		// The row holding the playing file gets the highlight background; other rows get null so
		// that a recycled highlighted row loses it.
		if (this.listView.playingId == localAudioFile.dbId) {
			localView.setBackgroundResource(R.drawable.music_listview_item_light);
		} else {
			localView.setBackgroundDrawable(null);
		}
		if ((this.listView.playList != null) && (this.listView.mode != 1)) {
			localImageView2.setVisibility(View.VISIBLE);
			if (this.listView.playList.files != null) {
				// An empty files list shows every row as not favorite without consulting
				// selectionById. Otherwise the map must hold an entry for this dbId, or unboxing
				// throws a NullPointerException.
				if (this.listView.playList.files.size() == 0) {
					localImageView2
							.setImageResource(R.drawable.this_is_not_favorate);
				} else if ((Boolean) this.listView.selectionById
						.get(localAudioFile.dbId)) {
					localImageView2.setImageResource(R.drawable.this_is_favorate);
				} else {
					localImageView2
							.setImageResource(R.drawable.this_is_not_favorate);
				}
			}
		} else {
			localImageView2.setVisibility(View.INVISIBLE);
		}
		View localView2 = localView
				.findViewById(R.id.music_choose_item_music_playing_flag_area);
		localView2.setOnClickListener(new FavoriteClickListener(this, paramInt,
				localImageView2));
		localView2.setClickable(true);
		// The same local variable is reused for the info icon area once the flag area has been
		// wired.
		localView2 = localView
				.findViewById(R.id.music_choose_item_icon_message);
		localView2.setOnClickListener(new MessageClickListener(this,
				localAudioFile, str));
		localView2.setClickable(true);
		if (this.listView.mode != 1)
			localView2.setVisibility(View.VISIBLE);
		else
			localView2.setVisibility(View.GONE);
		return localView;
	}
}
