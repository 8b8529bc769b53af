/*
 * Hosts MusicChoosenView for two jobs chosen by intent extras: picking files to add to a list
 * (choosenMode 0) or browsing and editing one list (choosenMode 1). It builds a
 * MusicPlayerController. When the controller reports binding through isPlayBindFinish, it fills
 * the view from all files or from a saved, album or author list. Results leave through
 * finishWithSelectedFiles, finishWithMusicAt or finishWithResult, each of which sets the result
 * and starts the fade-out animation whose FadeOutEndListener is given this activity. Player
 * callbacks keep the playing highlight in step or close the screen.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AlphaAnimation;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.PlayerCallback;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MusicListActivity extends Activity implements PlayerCallback {
	MusicChoosenView choosenView;
	public boolean currentListChanged;
	private boolean currentMusicDeleted;
	private PlayListInfo currentList;
	/**
	 * In saved-list mode listIndex is a position in getPlayLists. In loadPlayList, values 0 and 1
	 * are the first two saved lists and higher values select the album or author list at listIndex
	 * - 2.
	 */
	private int listIndex;
	private AlphaAnimation fadeInAnimation;
	private AlphaAnimation fadeOutAnimation;
	/**
	 * choosenMode defaults to 0 when neither mode extra is present, so such a launch runs the
	 * add-mode branch of isPlayBindFinish without showCompleteMenu having been called.
	 */
	private int choosenMode;
	public boolean nothingChosen;
	private boolean dataChanging;
	/**
	 * resultSent guards finishWithResult so that its result and fade-out run at most once.
	 */
	private boolean resultSent;
	/**
	 * Both load methods set currentListId and selectedListId together; currentListId is compared
	 * with getServicePosition to tell whether the shown list is the one the service is playing.
	 */
	private long currentListId;
	private boolean listDeleted;
	private long selectedListId;
	MusicPlayerController musicPlayer;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The controller is created before the view because the view takes it as a constructor
		// argument.
		this.musicPlayer = new MusicPlayerController(this, this, true);
		this.choosenView = new MusicChoosenView(this, this.musicPlayer);
		Intent localIntent = getIntent();
		if (localIntent != null) {
			if (localIntent.getBooleanExtra("key_mode_list_add_music_choosen",
					false))
				setAddModeChoosen();
			else if (localIntent.getBooleanExtra(
					"key_mode_list_play_music_choosen", false)) {
				setPlayModeChoosen();
			}
		}
		setContentView(this.choosenView);
		this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
		this.fadeInAnimation.setDuration(300L);
		this.fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
		this.fadeOutAnimation.setDuration(300L);
		// The fade-out listener is attached once here, and every finish path reuses this same
		// animation.
		this.fadeOutAnimation
				.setAnimationListener(new FadeOutEndListener(this));
		this.choosenView.startAnimation(this.fadeInAnimation);
	}

	private void setPlayModeChoosen() {
		this.choosenView.setSortMode();
		this.choosenMode = 1;
	}

	private void setAddModeChoosen() {
		this.choosenView.showCompleteMenu();
		this.choosenMode = 0;
	}

	/**
	 * Result code -1 is Activity.RESULT_OK. Ids are copied out in selection order, e.g. files with
	 * dbIds 7 and 3 give [7, 3]. An empty selection does not finish the activity and shows the
	 * nothing-chosen dialog instead.
	 */
	public void finishWithSelectedFiles(ArrayList paramArrayList) {
		Intent localIntent = new Intent(this, MainActivity.class);
		if (paramArrayList.size() != 0) {
			long[] arrayOfLong = new long[paramArrayList.size()];
			Iterator localIterator = paramArrayList.iterator();
			int i = 0;
			while (localIterator.hasNext()) {
				arrayOfLong[i] = ((AudioFile) (FileInfo) localIterator.next()).dbId;
				i += 1;
			}
			localIntent.putExtra("key_music_selected_resulst", arrayOfLong);
			// The list name is passed through unchanged from the launching intent.
			localIntent.putExtra("key_music_list_name", getIntent()
					.getStringExtra("key_music_list_name"));
			localIntent.putExtra("key_is_current_musiclist_changed",
					this.currentListChanged);
			setResult(-1, localIntent);
			this.choosenView.startAnimation(this.fadeOutAnimation);
		} else {
			showNothingChosenDialog();
		}
	}

	/**
	 * paramInt indexes the files of the list re-fetched by selectedListId, so it must be within
	 * that list's current size.
	 */
	public void finishWithMusicAt(int paramInt) {
		Intent localIntent = new Intent(this, MainActivity.class);
		this.currentList = this.musicPlayer.findPlayList(this.selectedListId,
				false);
		localIntent.putExtra("key_music_list_id", this.selectedListId);
		localIntent.putExtra("key_music_id", ((AudioFile) this.currentList.files
				.get(paramInt)).dbId);
		localIntent.putExtra("key_music_position", paramInt);
		localIntent.putExtra("key_is_current_musiclist_changed",
				this.currentListChanged);
		setResult(-1, localIntent);
		this.choosenView.startAnimation(this.fadeOutAnimation);
	}

	@Override
	protected void onDestroy() {
		this.musicPlayer.unbindMusicService();
		this.musicPlayer.release();
		this.choosenView.unregisterReceivers();
		super.onDestroy();
	}

	@Override
	public void isChangeMeadiaData(FileInfo paramFileInfo,
			AudioFile paramAudioFile) {
		// The highlight follows the new file only when the shown list is the service's list and
		// the file is non-null; clearPlayingId runs first so the old highlight is dropped.
		if ((this.currentListId == this.musicPlayer.getServicePosition())
				&& (paramAudioFile != null)) {
			this.choosenView.clearPlayingId();
			this.choosenView.setPlayingId(paramAudioFile.dbId);
		}
	}

	@Override
	public void isResetProcessBar(boolean paramBoolean) {
	}

	@Override
	public void isServiceDeath(String paramString) {
		finish();
	}

	@Override
	public void meadiaLoadingState(boolean flag) {
		// The flag is ignored: any loading-state report reloads the list and hides the loading
		// indicator.
		if (this.choosenView != null) {
			choosenView.reloadPlayList();
			choosenView.dismissLoading();
		}
	}

	@Override
	public void updataAlbumCoverImg(Drawable paramDrawable) {
	}

	@Override
	public void updataMeadiaName(String paramString) {
	}

	@Override
	public void updataMeaidPlayingState(boolean paramBoolean) {
	}

	/**
	 * paramArrayList holds the files chosen for the list; the other files of the list are removed
	 * and the chosen ones added.
	 */
	public void updateListFiles(ArrayList paramArrayList) {
		if (paramArrayList != null) {
			// dataChanging is set to false just before it is checked, so the block below runs
			// whenever the list argument is non-null.
			this.dataChanging = false;
			int i = paramArrayList.size();
			if (!this.dataChanging) {
				if (this.currentListId == this.musicPlayer
						.getServicePosition())
					this.currentListChanged = true;
				// The list is taken from getPlayLists at listIndex, not looked up by
				// currentListId, so listIndex must still point at the list being edited.
				PlayListInfo localPlayListInfo1 = ((PlayListInfo) this.musicPlayer
						.getPlayLists(false).get(this.listIndex));
				String str = localPlayListInfo1.name;
				long l = localPlayListInfo1.id;
				ArrayList localArrayList1 = localPlayListInfo1.files;
				// files of the list that were not chosen
				ArrayList localArrayList2 = new ArrayList();
				// files that were chosen and are not in the list yet
				ArrayList localArrayList3 = new ArrayList();
				// removeAll relies on AudioFile equality, e.g. a list {A, B, C} with chosen {B, D}
				// gives unchosen {A, C} and new {D}.
				localArrayList2.addAll(localArrayList1);
				localArrayList2.removeAll(paramArrayList);
				localArrayList3.addAll(paramArrayList);
				localArrayList3.removeAll(localArrayList1);
				// currentMusicDeleted starts true and is cleared if any chosen file has the
				// controller's current file id, so it ends true only when the playing file was not
				// chosen.
				this.currentMusicDeleted = true;
				Iterator localIterator = paramArrayList.iterator();
				while (localIterator.hasNext()) {
					AudioFile localAudioFile = (AudioFile) localIterator.next();
					if (this.musicPlayer.getCurrentFileId() == localAudioFile.dbId) {
						this.currentMusicDeleted = false;
					}
				}
				// Once currentListChanged is set, whether here or by an earlier call, an empty
				// choice marks the list deleted and finishes without touching its files.
				if ((this.currentListChanged) && (paramArrayList.size() == 0)) {
					this.listDeleted = true;
					finishWithResult();
				} else {
					// Player info is reloaded only if the playing file was dropped from the
					// service's list while it is playing.
					if (this.currentListChanged && this.currentMusicDeleted
							&& this.musicPlayer.isPlaying()) {
						this.musicPlayer.reloadInfoAsync();
					}
					long[] arrayOfLong1 = new long[localArrayList3.size()];
					long[] arrayOfLong2 = new long[localArrayList2.size()];
					if (localArrayList2.size() > 0) {
						int k = 0;
						Iterator localIterator2 = localArrayList2.iterator();
						while (localIterator2.hasNext()) {
							arrayOfLong2[k] = ((AudioFile) localIterator2.next()).dbId;
							k += 1;
						}
						// The unchosen files are removed first and the chosen ones added after,
						// using the id of the list at listIndex.
						this.musicPlayer.removeFilesFromList(
								localPlayListInfo1.id, arrayOfLong2);
					}
					if (localArrayList3.size() > 0) {
						int j = 0;
						Iterator localIterator1 = localArrayList3.iterator();
						while (localIterator1.hasNext()) {
							arrayOfLong1[j] = ((AudioFile) localIterator1.next()).dbId;
							j += 1;
						}
						this.musicPlayer.addFilesToList(
								localPlayListInfo1.id, arrayOfLong1);
					}
					// The view is pointed at the list's id and reloaded so that it shows the
					// edited contents.
					this.choosenView.setPlayListId(localPlayListInfo1.id);
					this.choosenView.reloadPlayList();
				}
			}
		}
	}

	@Override
	public void isPlayBindFinish() {
		if (this.musicPlayer != null)
			switch (this.choosenMode) {
			case 0:
				this.choosenView.setMusicList((ArrayList) this.musicPlayer
						.getAllFiles(false));
				this.choosenView.setTitle(getIntent().getStringExtra(
						"key_music_list_name"));
				this.choosenView.refreshListView();
				this.choosenView.refreshMenus();
				this.choosenView.hideAddButton();
				break;
			case 1:
				// The key_music_list_id extra is used as listIndex, a position, not an id.
				this.listIndex = getIntent().getIntExtra("key_music_list_id", 0);
				switch (getApplicationContext().getSharedPreferences("desk", 3).getInt("media_play_list_type", 0)) {
				case 0:
					loadSelectedList();
					break;
				case 1:
					loadPlayList(true);
					break;
				case 2:
					loadPlayList(false);
				}
			}
	}

	public void loadSelectedList() {
		List localList = this.musicPlayer.getPlayLists(false);
		// An index past the end falls back to the first list, e.g. index 7 with 5 lists becomes 0.
		if (this.listIndex >= localList.size())
			this.listIndex = 0;
		this.currentList = ((PlayListInfo) localList.get(this.listIndex));
		this.currentListId = this.currentList.id;
		this.selectedListId = this.currentListId;
		String str = ((PlayListInfo) localList.get(this.listIndex)).name;
		this.choosenView.setTitle(str);
		this.choosenView.setPlayListId(this.currentList.id);
		this.choosenView.setMusicList(this.currentList.files);
		// Lists at positions 0 to 3 are handled specially, so at least four lists must exist. All
		// four hide the add button. Positions 1 to 3 also hide the more button, while position 0
		// switches to delete mode instead.
		if (this.currentList.id == ((PlayListInfo) localList.get(3)).id) {
			this.choosenView.hideAddButton();
			this.choosenView.hideMoreButton();
		}
		if (this.currentList.id == ((PlayListInfo) localList.get(2)).id) {
			this.choosenView.hideAddButton();
			this.choosenView.hideMoreButton();
		}
		if (this.currentList.id == ((PlayListInfo) localList.get(1)).id) {
			this.choosenView.hideAddButton();
			this.choosenView.hideMoreButton();
		}
		if (this.currentList.id == ((PlayListInfo) localList.get(0)).id) {
			this.choosenView.hideAddButton();
			this.choosenView.markDeleteMode();
		}
		this.choosenView.refreshListView();
		// The playing highlight is set only when this list is the one the service is on.
		if (this.currentListId == this.musicPlayer.getServicePosition()) {
			this.choosenView.clearPlayingId();
			this.choosenView.setPlayingId(this.musicPlayer.getCurrentFileId());
		}
		this.choosenView.refreshPlayList();
	}

	/**
	 * paramBoolean true loads album lists and false loads author lists. Indexes 0 and 1 take the
	 * first two saved lists and use their name as the title. Index 2 and up take entry listIndex -
	 * 2 of the album or author lists and use its filePath as the title, e.g. listIndex 4 picks
	 * entry 2.
	 */
	public void loadPlayList(boolean paramBoolean) {
		String str = null;
		ArrayList localArrayList = null;
		if (paramBoolean)
			localArrayList = this.musicPlayer.getAlbumPlaylists();
		else
			localArrayList = this.musicPlayer.getAuthorPlaylists();
		PlayListInfo localPlayListInfo = (PlayListInfo) this.musicPlayer
				.getPlayLists(false).get(0);
		if (this.listIndex == 0) {
			this.currentList = ((PlayListInfo) this.musicPlayer
					.getPlayLists(false).get(0));
			str = this.currentList.name;
		} else if (this.listIndex == 1) {
			this.currentList = ((PlayListInfo) this.musicPlayer.getPlayLists(
					false).get(1));
			str = this.currentList.name;
		} else {
			this.currentList = ((PlayListInfo) localArrayList
					.get(this.listIndex - 2));
			str = this.currentList.filePath;
		}
		this.choosenView.hideAddButton();
		this.choosenView.hideMoreButton();
		this.currentListId = this.currentList.id;
		this.selectedListId = this.currentListId;
		this.choosenView.setTitle(str);
		this.choosenView.setPlayListId(this.currentList.id);
		this.choosenView.setMusicList(this.currentList.files);
		if (this.currentListId == this.musicPlayer.getServicePosition()) {
			this.choosenView.clearPlayingId();
			this.choosenView.setPlayingId(this.musicPlayer.getCurrentFileId());
		}
		this.choosenView.refreshPlayList();
		// A list whose id is 5 is left out of delete mode.
		if (this.currentListId != 5L)
			this.choosenView.markDeleteMode();
	}

	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// Key code 4 is KeyEvent.KEYCODE_BACK. super.onKeyDown is not called for it, so the view's
		// handleBack replaces the default back behaviour.
		if (paramInt == 4) {
			choosenView.handleBack();
			return false;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}

	/**
	 * OK runs MusicListDialogClickListener with this activity, and Cancel only dismisses the
	 * dialog.
	 */
	public void showNothingChosenDialog() {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle(getResources().getString(
				R.string.music_list_add_nothing_choose_title));
		localBuilder.setMessage(getResources().getString(
				R.string.music_list_add_nothing_choose_content));
		localBuilder.setPositiveButton(
				getResources().getString(R.string.button_ok),
				new MusicListDialogClickListener(this));
		localBuilder.setNegativeButton(
				getResources().getString(R.string.button_cancel), null);
		localBuilder.show();
	}

	public void finishWithResult() {
		if (!this.resultSent) {
			this.resultSent = true;
			// In add mode the stored new_list_num count is lowered by one but never below zero,
			// e.g. 2 becomes 1 and 0 stays 0.
			if (this.choosenMode == 0) {
				int i = getSharedPreferences("desk", 3).getInt("new_list_num",
						0);
				if (i != 0)
					i--;
				MusicPreferences.getInstance(this).setNewListNum(i);
			}
			Intent localIntent = new Intent();
			localIntent.putExtra("key_is_current_musiclist_changed",
					this.currentListChanged);
			localIntent.putExtra("key_is_current_music_deleted",
					this.currentMusicDeleted);
			localIntent.putExtra("key_new_list_id", this.currentListId);
			localIntent.putExtra("key_delete_list", this.listDeleted);
			localIntent
					.putExtra("key_delete_all_data", this.choosenView.changed);
			localIntent.putExtra("key_nothing", this.nothingChosen);
			// Result code 0 is Activity.RESULT_CANCELED, unlike the -1 used by the other two
			// finish methods.
			setResult(0, localIntent);
			this.choosenView.startAnimation(this.fadeOutAnimation);
			// changed and nothingChosen are reset only after being copied into the intent.
			this.choosenView.changed = false;
			this.nothingChosen = false;
		}
	}

	/**
	 * Losing external storage, a refresh, and service death each simply finish the activity.
	 */
	@Override
	public void isExternalStorageOut() {
		finish();
	}

	@Override
	protected void onStop() {
		// MusicListFinishRunnable runs on a new background thread each time the activity stops.
		new Thread(new MusicListFinishRunnable(this)).start();
		super.onStop();
	}

	@Override
	public void isRefreshing() {
		finish();
	}

	@Override
	public void isZeroMusic() {
		if (this.choosenView != null) {
			choosenView.reloadPlayList();
			choosenView.dismissLoading();
		}
		// After a zero-music report the screen stays open only when it is showing the first play
		// list.
		if (this.currentListId != ((PlayListInfo) this.musicPlayer
				.getPlayLists(false).get(0)).id)
			finish();
	}

	public void markMusicChanged(boolean paramBoolean1, boolean paramBoolean2) {
		// Only paramBoolean1 affects the outcome; currentMusicDeleted becomes true on every call.
		if (paramBoolean1)
			this.currentListChanged = true;
		this.currentMusicDeleted = true;
	}

	@Override
	public void isExternalStorageCome() {
	}

	@Override
	public void isRefreshOver() {
	}

	public void markListChanged() {
		this.currentListChanged = true;
	}
}
