/*
 * Opens MessageDialogActivity with a row's song details when its info icon is tapped;
 * MusicChooseListAdapter builds one of these per row, passing the formatted duration text.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.Intent;
import android.view.View;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.MessageDialogActivity;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

class MessageClickListener implements View.OnClickListener {
	private final AudioFile audioFile;
	private final String durationText;
	final MusicChooseListAdapter adapter;

	MessageClickListener(MusicChooseListAdapter paramMusicChooseListAdapter,
			AudioFile paramAudioFile, String paramString) {
		this.adapter = paramMusicChooseListAdapter;
		this.audioFile = paramAudioFile;
		this.durationText = paramString;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.adapter.listView.getContext(),
				MessageDialogActivity.class);
		// An empty path is replaced in the AudioFile object itself with the message_null string,
		// so the placeholder stays for later reads of that file.
		if (this.audioFile.fullFilePath.toString().equals("")) {
			this.audioFile.fullFilePath = this.adapter.listView.getContext()
					.getResources().getString(R.string.message_null);
		}
		// The extra is a five-element String array in the order name, author, album, duration,
		// path; a receiver that reads it by index relies on this order.
		localIntent
				.putExtra(
						"message_dialog_key",
						new String[] { this.audioFile.displayName,
								this.audioFile.author, this.audioFile.album,
								this.durationText, this.audioFile.fullFilePath });
		this.adapter.listView.getContext().startActivity(localIntent);
	}
}
