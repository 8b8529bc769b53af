/*
 * Handles the OK button of the dialog that AddMusicRunnable shows when nothing is selected. It
 * reads the ids already in the view's list and passes them to addFilesToList for that same list.
 * It then clears the selection and edit state on the shared MusicChoosenView, restarts playback if
 * this list is the service's list, and ends the activity with a result.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.DialogInterface;

import java.util.ArrayList;

class AddMusicConfirmListener implements DialogInterface.OnClickListener {
	final AddMusicRunnable parent;

	AddMusicConfirmListener(AddMusicRunnable paramAddMusicRunnable) {
		this.parent = paramAddMusicRunnable;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The ids are unboxed into a primitive array because addFilesToList takes long[]; an empty
		// list gives a zero-length array.
		int i = this.parent.choosenView.dataManager
				.getFileIdsInList(this.parent.choosenView.playListId).size();
		ArrayList<Long> localArrayList = this.parent.choosenView.dataManager
				.getFileIdsInList(this.parent.choosenView.playListId);
		long[] arrayOfLong = new long[i];
		for (int j = 0; j < i; j++) {
			arrayOfLong[j] = ((Long) localArrayList.get(j)).longValue();
		}
		this.parent.choosenView.dataManager.addFilesToList(
				this.parent.choosenView.playListId, arrayOfLong);
		this.parent.choosenView.chooseList.deselectAll(false);
		this.parent.choosenView.currentList.clear();
		this.parent.choosenView.cancelEdit();
		// originalList is cleared before it is set to null, so it must be non-null when this runs.
		this.parent.choosenView.originalList.clear();
		this.parent.choosenView.originalList = null;
		this.parent.choosenView.chooseList.clearMusicList();
		// getServicePosition is compared with a list id, so the player is stopped and restarted
		// only when the edited list is the one the service is on.
		if (this.parent.choosenView.playListId == this.parent.choosenView.dataManager
				.getServicePosition()) {
			this.parent.choosenView.dataManager.stop();
			this.parent.choosenView.playSelected();
		}
		this.parent.choosenView.activity.currentListChanged = true;
		this.parent.choosenView.changed = true;
		this.parent.choosenView.activity.finishWithResult();
	}
}
