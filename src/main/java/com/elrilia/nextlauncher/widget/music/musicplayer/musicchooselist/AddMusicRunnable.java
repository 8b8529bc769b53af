/*
 * Runs the confirm step of adding music by reading the selection from the choose list on the
 * shared MusicChoosenView and taking one of three paths. A null selection only cancels editing. A
 * non-empty selection resets the view's editing state, hands the chosen files to the activity's
 * updateListFiles, and may replay the list or finish. An empty selection opens a dialog whose OK
 * button runs AddMusicConfirmListener with this runnable as its parent.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.app.AlertDialog;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

import java.util.ArrayList;

class AddMusicRunnable implements Runnable {
	final MusicChoosenView choosenView;

	AddMusicRunnable(MusicChoosenView paramMusicChoosenView) {
		this.choosenView = paramMusicChoosenView;
	}

	@Override
	public void run() {
		ArrayList<Long> localArrayList;
		ArrayList localArrayList1 = choosenView.chooseList.getSelectedFiles();
		if (localArrayList1 == null) {
			choosenView.cancelEdit();
		} else if (localArrayList1.size() != 0) {
			localArrayList = new ArrayList();
			ArrayList localArrayList2 = choosenView.chooseList
					.getSelectedFiles();
			choosenView.chooseList.deselectAll(false);
			choosenView.currentList.clear();
			choosenView.cancelEdit();
			choosenView.originalList.clear();
			choosenView.originalList = null;
			choosenView.chooseList.clearMusicList();
			choosenView.activity.updateListFiles(localArrayList1);
			for (int i = 0; i < localArrayList2.size(); i++) {
				localArrayList.add(Long.valueOf(((AudioFile) localArrayList2
						.get(i)).dbId));
			}
			// With menuMode 3 the list is not replayed, even when it is the service's current one.
			if ((choosenView.playListId == choosenView.dataManager
					.getServicePosition())
					&& (choosenView.menuMode != 3)) {
				choosenView.dataManager.playList(choosenView.playListId);
			}
			if (choosenView.chooseList.getMusicList().size() == localArrayList2
					.size()) {
				// changed is set before finishWithResult because that method copies it into the
				// result intent and then resets it to false.
				choosenView.changed = true;
				choosenView.activity.finishWithResult();
			}
		} else {
			// The Cancel button has no listener, so only OK leads on to AddMusicConfirmListener.
			new AlertDialog.Builder(choosenView.activity)
					.setTitle(
							choosenView
									.getResources()
									.getString(
											R.string.music_list_add_nothing_choose_title))
					.setMessage(
							choosenView
									.getResources()
									.getString(
											R.string.music_list_add_nothing_choose_content))
					.setPositiveButton(
							choosenView.getResources().getString(
									R.string.button_ok),
							new AddMusicConfirmListener(this))
					.setNegativeButton(
							choosenView.getResources().getString(
									R.string.button_cancel), null).show();
		}
	}
}
