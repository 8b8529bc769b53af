/*
 * Handles the delete dialog's broadcast for the tracks selected in MusicChoosenView's playlist.
 * With delet_local_file true, the selected files go to deleteFiles and are removed from the
 * playlist, unless one is the current track. Otherwise they are only removed from the playlist.
 * When the service plays this playlist it is restarted with playList, and when every track was
 * selected the activity finishes with changed set.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;

import java.util.ArrayList;

class MusicDeleteReceiver extends BroadcastReceiver {
	final MusicChoosenView choosenView;

	MusicDeleteReceiver(MusicChoosenView view) {
		super();
		choosenView=view;
	}// end MusicDeleteReceiver(,)

	public void onReceive(Context context,Intent intent) {
		if(intent.getBooleanExtra("delet_local_file",false)) {
			ArrayList<AudioFile> audios;
			ArrayList<Long> filterIds;
			long[] dbIds;
			int i,mode;
			// The selection is read before cancelEdit, so the ids below come from the selection as
			// it stood when the broadcast arrived.
			audios=choosenView.chooseList.getSelectedFiles();
			choosenView.cancelEdit();
			filterIds=new ArrayList<Long>();
			dbIds=new long[audios.size()];
			for(i=0;i<audios.size();i++) {
				// Boxing dbId as Long lets contains() below compare it with the current-file id.
				// For example, tracks 5 and 9 give filterIds [5, 9] and dbIds {5, 9}.
				filterIds.add((long) audios.get(i).dbId);
				dbIds[i]=audios.get(i).dbId;
			}// end for
			// If the current track was selected, only a toast is shown. Nothing is deleted or
			// removed, though edit mode has already been left.
			if(filterIds.contains(choosenView.dataManager.getCurrentFileId())) {
				Toast.makeText(choosenView.activity,choosenView.activity.getResources().getString(R.string.not_delete),Toast.LENGTH_SHORT).show();
				return;
			}// end if
			choosenView.dataManager.deleteFiles(audios);
			choosenView.dataManager.removeFilesFromList(choosenView.playListId,dbIds);
			// The service's playlist is this one, so it is restarted on the shortened list.
			if(choosenView.playListId == choosenView.dataManager.getServicePosition()) {
				choosenView.dataManager.playList(choosenView.playListId);
			} else {
				mode=choosenView.activity.getSharedPreferences("desk",Context.MODE_PRIVATE).getInt("media_play_list_type",0);
				// The activity finishes only when every track in the list was selected. A desk
				// preference mode other than 0 then also calls playSelected.
				if(choosenView.chooseList.getMusicList().size()==audios.size()) {
					choosenView.changed=true;
					choosenView.activity.finishWithResult();
					if(mode!=0) {
						choosenView.playSelected();
					}// end if
				}// end if
			}// end if
		} else {
			ArrayList<Long> chooselist;
			long[] chooseDbIds;
			int len,i;
			// len is read once, while the selection itself is fetched again from chooseList at
			// each use below.
			len=choosenView.chooseList.getSelectedFiles().size();
			chooseDbIds=new long[choosenView.chooseList.getSelectedFiles().size()];
			for(i=0;i<choosenView.chooseList.getSelectedFiles().size();i++) {
				chooseDbIds[i]=choosenView.chooseList.getSelectedFiles().get(i).dbId;
			}// end for
			chooselist=new ArrayList<Long>();
			for(i=0;i<len;i++) {
				chooselist.add((long) choosenView.chooseList.getSelectedFiles().get(i).dbId);
			}// end for
			// The tracks are removed before the current-track check, so every path below works on
			// the shortened playlist.
			choosenView.dataManager.removeFilesFromList(choosenView.playListId,chooseDbIds);
			// The current track was removed from the playlist the service is playing. If the whole
			// list went, playSelected runs and the activity finishes. Otherwise playback restarts
			// on the rest and the activity still finishes.
			if(chooselist.contains(choosenView.dataManager.getCurrentFileId())&&choosenView.playListId == choosenView.dataManager.getServicePosition()) {
				if(len==choosenView.chooseList.getMusicList().size()) {
					choosenView.changed=true;
					choosenView.playSelected();
					choosenView.activity.finishWithResult();
					return;
				} else {
					choosenView.dataManager.playList(choosenView.playListId);
					choosenView.activity.finishWithResult();
				}// end if
			} else {
				if(choosenView.playListId == choosenView.dataManager.getServicePosition()) {
					choosenView.dataManager.playList(choosenView.playListId);
				}// end if
				// Unless every track was removed, the view stays open with edit mode left and the
				// list reloaded.
				if(len==choosenView.chooseList.getMusicList().size()) {
					choosenView.changed=true;
					choosenView.activity.finishWithResult();
				} else {
					choosenView.cancelEdit();
					choosenView.reloadPlayList();
				}// end if
			}// end if
		}// end if
	}// end onReceive(,)
}// end class MusicDeleteReceiver
