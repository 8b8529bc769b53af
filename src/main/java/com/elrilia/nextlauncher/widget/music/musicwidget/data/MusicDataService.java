/*
 * Runs as a foreground Android service that keeps the scanned music list in memory and serves
 * playlists built from it and from rows in PlayListDatabase. On create it builds a MusicLoader,
 * registers itself as the loader's listener and starts a load. The loader's callbacks then rebuild
 * the cached musicFiles list, sort it by a saved preference, and broadcast that loading finished
 * along with the track count. Playlists merge database rows with entries built in memory (ids 1,
 * 2, 3 and 5, plus an appended id 4), and each list's files are picked out of the cached music
 * list. The receivers registered in onCreate are released, together with the loader, in
 * unregisterReceivers.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicListSorter;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicLoadListener;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicLoader;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicReflectionSorter;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as its own MusicLoadListener, so load, refresh and delete results from the loader come back
 * to the callbacks near the end of this class.
 */
public class MusicDataService extends Service implements
		MusicLoadListener {
	Context context;
	MusicLoader musicLoader;
	private BroadcastReceiver sdMountReceiver;
	private BroadcastReceiver killServiceReceiver;
	private BroadcastReceiver noServiceReceiver;
	private BroadcastReceiver mediaMountedReceiver;
	/**
	 * Supplies the id-keyed map that getPlayListFiles uses to decide which cached tracks belong to
	 * a playlist.
	 */
	private RecentPlayCache recentPlayCache = null;
	private Toast toast;
	private final IBinder binder = new MusicBinder(this);
	/**
	 * Overwritten by every non-null start intent, which yields 1 rather than this initial -1 when
	 * the extra is absent.
	 */
	private long lastPlaylistId = -1;
	/**
	 * Cached track list behind all the getters; getMusicFiles hands out shallow clones, so callers
	 * can filter their copy without changing this list, but the AudioFile objects are shared.
	 */
	private ArrayList musicFiles = new ArrayList();
	/**
	 * Set by onFilesDeleted and not reset here, so once a deletion has happened every later
	 * onRefreshFinished broadcast carries true.
	 */
	private boolean refreshData = false;

	public void onCreate() {
		super.onCreate();
		// The service is moved to the foreground before any other setup, using a blank
		// Notification with id 1.
		Notification localNotification = new Notification();
		localNotification.flags = -1;
		startForeground(1, localNotification);
		this.context = getApplicationContext();
		// The loader must exist before addLoadListener and loadMusicFiles below, because both do
		// nothing while musicLoader is null.
		this.musicLoader = new MusicLoader(this.context);
		this.recentPlayCache = new RecentPlayCache(this.context);
		registerSdMountReceiver();
		registerMediaMountedReceiver();
		registerKillServiceReceiver();
		registerNoServiceReceiver();
		addLoadListener(this);
		loadMusicFiles(true);
		// Reports that a refresh is under way; the variant carrying the press_load_data text is
		// sent only from unregisterReceivers.
		sendRefreshingBroadcast(false);
	}
	
	public void sendRefreshingBroadcast(final boolean isFinish){
			final Intent intent = new Intent();
			intent.setAction("is_refreshing");
			if(isFinish){
				intent.putExtra("press_load_data", getResources().getString(R.string.press_load));
			}
			sendBroadcast(intent);
	}

	private void registerSdMountReceiver() {
		this.sdMountReceiver = new SdMountReceiver(this);
		IntentFilter localIntentFilter1 = new IntentFilter();
		localIntentFilter1.addAction("sd_mount");
		registerReceiver(this.sdMountReceiver, localIntentFilter1);
	}

	private void registerMediaMountedReceiver() {
		// Guarded so a repeated call cannot register a second receiver; the other register methods
		// are unguarded and depend on onCreate calling each of them once.
		if (this.mediaMountedReceiver == null) {
			this.mediaMountedReceiver = new MediaMountedReceiver(this);
			IntentFilter localIntentFilter1 = new IntentFilter();
			localIntentFilter1.addAction("android.intent.action.MEDIA_MOUNTED");
			// Media mount intents carry a file URI, so without this data scheme the filter would
			// not match them.
			localIntentFilter1.addDataScheme("file");
			registerReceiver(this.mediaMountedReceiver, localIntentFilter1);
		}

	}

	private void registerNoServiceReceiver() {
		this.noServiceReceiver = new NoServiceReceiver(this);
		IntentFilter localIntentFilter1 = new IntentFilter();
		localIntentFilter1.addAction("no_service_running");
		registerReceiver(this.noServiceReceiver, localIntentFilter1);
	}

	private void registerKillServiceReceiver() {
		this.killServiceReceiver = new KillServiceReceiver(this);
		IntentFilter localIntentFilter1 = new IntentFilter();
		localIntentFilter1.addAction("kill_data_service");
		registerReceiver(this.killServiceReceiver, localIntentFilter1);
	}

	public int onStartCommand(Intent paramIntent, int paramInt1,
			int paramInt2) {
		if (paramIntent != null) {
			this.lastPlaylistId = paramIntent.getLongExtra("last_music_list_id", 1);
			// -1 means no track id was sent; any other value is recorded in the recent play list,
			// playlist 2.
			if (paramIntent.getLongExtra("is_recent_play", -1) != -1)
				recordRecentPlay(paramIntent.getLongExtra(
						"is_recent_play", -1));
			if (paramIntent.getBooleanExtra("is_runable_running",
					false)) {
				sendRunnableState();
			}
			if (paramIntent.getBooleanExtra("no_data", false)) {
				showToast(context, R.string.no_music);
			}
			if (paramIntent.getBooleanExtra("no_sdcard", false)) {
				showToast(context, R.string.no_sdcard);
			}
		}
		return super.onStartCommand(paramIntent, paramInt1, paramInt2);
	}

	public void refreshMusicFiles() {
		// The old list is emptied before it is replaced; if musicLoader is null, the field stays
		// as that empty list.
		if (musicFiles != null)
			musicFiles.clear();
		if (musicLoader != null) {
			musicFiles = this.musicLoader.getFiles();
		}
		// The sort order comes from the desk preferences, defaulting to 2, and sorting is skipped
		// for a null or empty list.
		if ((this.musicFiles != null) && (this.musicFiles.size() > 0)) {
			MusicListSorter.sort(getApplicationContext().getSharedPreferences(
					"desk", 3).getInt(
					"media_management_music_files_item",
					2),
					this.musicFiles);
		}
	}

	public void onDestroy() {
		unregisterReceivers();
		super.onDestroy();
	}

	/**
	 * A second call skips every release because each field is nulled after it is freed, but the
	 * finished refreshing broadcast is sent on every call.
	 */
	public void unregisterReceivers() {
		if (musicLoader != null) {
			musicLoader.release(true);
			musicLoader = null;
		}
		if (sdMountReceiver != null) {
			unregisterReceiver(sdMountReceiver);
			sdMountReceiver = null;
		}
		if (killServiceReceiver != null) {
			unregisterReceiver(killServiceReceiver);
			killServiceReceiver = null;
		}
		if (noServiceReceiver != null) {
			unregisterReceiver(noServiceReceiver);
			noServiceReceiver = null;
		}
		if (mediaMountedReceiver != null) {
			unregisterReceiver(mediaMountedReceiver);
			mediaMountedReceiver = null;
		}
		sendRefreshingBroadcast(true);
	}

	public boolean replacePlaylistFiles(long paramLong,
			long[] paramArrayOfLong) {
		boolean bool = false;
		// Clears the playlist and inserts the given ids in one transaction.
		// setTransactionSuccessful is reached only after the last insert, so an exception from any
		// insert, or a null array, skips it and returns false; endTransaction runs in every case.
		// An empty array just clears the playlist and returns true.
		PlayListDatabase.getInstance(this.context).beginTransaction();
		try {
			PlayListDatabase.getInstance(this.context).deletePlaylistFiles(
					paramLong);
			int i = paramArrayOfLong.length;
			for (int j = 0;; j++) {
				if (j >= i) {
					PlayListDatabase.getInstance(this.context)
							.setTransactionSuccessful();
					bool = true;
					break;
				}
				insertPlaylistFile(paramLong, paramArrayOfLong[j]);
			}
		} catch (Exception localException) {
		} finally {
			PlayListDatabase.getInstance(this.context).endTransaction();
		}
		return bool;
	}

	public boolean insertPlaylistFile(long paramLong1,
			long paramLong2) throws Exception {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("playlistid", Long.valueOf(paramLong1));
		localContentValues.put("fileid", Long.valueOf(paramLong2));
		// The date is stored in whole seconds, the same unit that getRecentFiles uses for its
		// cutoff.
		localContentValues.put("date", Long.valueOf(System.currentTimeMillis() / 1000));
		return PlayListDatabase.getInstance(this.context).insertPlaylistFile(
				localContentValues);
	}

	public boolean addPlaylistFilesSafe(long paramLong,
			long[] paramArrayOfLong) {
		// A null array returns false before the database is touched; an empty array is passed on
		// to addFiles.
		if (paramArrayOfLong == null)
			return false;
		return PlayListDatabase.getInstance(this.context).addFiles(
				paramLong, paramArrayOfLong);
	}

	public boolean recordRecentPlay(long paramLong) {
		boolean bool = false;
		// An id already in playlist 2 only has its date refreshed; a new id is either appended or,
		// when the list would grow past the limit, the whole list is rewritten.
		if (hasRecentPlay(paramLong)) {
			try {
				ContentValues localContentValues2 = new ContentValues();
				localContentValues2.put(
						"date",
						Long.valueOf(System.currentTimeMillis() / 1000));
				PlayListDatabase.getInstance(this.context).updateFile(2L,
						paramLong, localContentValues2);
				bool = true;
			} catch (Exception localException2) {
			}
		} else {
			ArrayList localArrayList = new ArrayList();
			// Stored ids are read newest first, so after the insert below, index 0 holds the new
			// id and the tail holds the oldest ones.
			Cursor localCursor = PlayListDatabase.getInstance(this.context)
					.queryFilesByPlaylist(2L, "date desc");
			if (localCursor != null) {
				int i = localCursor
						.getColumnIndex("fileid");
				if (localCursor.moveToFirst()) {
					do {
						localArrayList.add(Long.valueOf(localCursor.getLong(i)));
					} while (localCursor.moveToNext());
				}
				localCursor.close();
			}
			localArrayList.add(0, Long.valueOf(paramLong));
			// The recent play list keeps at most 25 entries, newest first
			if (localArrayList.size() > 25) {
				// Example: 25 stored ids plus the new one make 26, and only the first 25 are
				// copied, so the new id and the 24 newest old ones are kept and the oldest is
				// dropped when the playlist is replaced.
				long[] arrayOfLong = new long[25];
				for (int j = 0;; j++) {
					if (j >= 25)
						return replacePlaylistFiles(2L, arrayOfLong);
					arrayOfLong[j] = ((Long) localArrayList.get(j))
							.longValue();
				}
			}
			// Below the limit only the new id is inserted, and its current date places it first in
			// date-desc order.
			bool = appendPlaylistFiles(2L, new long[] { paramLong });
		}
		return bool;
	}

	public boolean appendPlaylistFiles(long paramLong,
			long[] paramArrayOfLong) {
		boolean bool = false;
		PlayListDatabase.getInstance(this.context).beginTransaction();
		try {
			// A null array throws here and is caught, so the method returns false without marking
			// the transaction successful.
			int i = paramArrayOfLong.length;
			for (int j = 0;; j++) {
				if (j >= i) {
					bool = true;
					PlayListDatabase.getInstance(this.context)
							.setTransactionSuccessful();
					break;
				}
				insertPlaylistFile(paramLong, paramArrayOfLong[j]);
			}
		} catch (Exception localException) {
		} finally {
			PlayListDatabase.getInstance(this.context).endTransaction();
		}
		return bool;
	}

	public boolean hasRecentPlay(long paramLong) {
		boolean bool = false;
		// True when at least one row matches playlist 2 and this file id; a null cursor or a query
		// error gives false.
		Cursor localCursor = PlayListDatabase.getInstance(this.context)
				.queryPlaylistFile(2L, paramLong);
		if (localCursor != null)
			try {
				if (localCursor.moveToFirst()) {
					bool = true;
				}
			} catch (Exception localException) {
			} finally {
				localCursor.close();
			}
		return bool;
	}

	private ArrayList getFilesAddedSince(long paramLong, boolean refresh) {

		// Works on a clone, so removing older files here leaves the cached list intact.
		ArrayList localArrayList1 = getMusicFiles(refresh);
		if (localArrayList1 != null) {
			Iterator localIterator = localArrayList1.iterator();
			while (true) {
				if (!localIterator.hasNext())
					return localArrayList1;
				// Files whose createDate is below the cutoff are removed; a file exactly at the
				// cutoff is kept.
				if (((FileInfo) localIterator.next()).createDate < paramLong)
					localIterator.remove();
			}
		}
		// Reached only when getMusicFiles returned null, so callers get an empty list rather than
		// null.
		ArrayList localArrayList2 = new ArrayList();
		return localArrayList2;
	}

	public ArrayList getMusicFiles(boolean refresh) {
		if (refresh)
			refreshMusicFiles();
		return (ArrayList) musicFiles.clone();
	}

	public ArrayList getAlbums() {
		ArrayList localArrayList = null;
		if (musicLoader != null) {
			// prepareAlbums must run before getAlbumList. The result is sorted in ascending order
			// of each item's getAlbum value after MusicReflectionSorter.init, and null is returned
			// once the loader has been released.
			this.musicLoader.prepareAlbums();
			localArrayList = this.musicLoader.getAlbumList();
			MusicReflectionSorter.init(getApplicationContext());
			MusicReflectionSorter.sort(localArrayList, "getAlbum", null, null,
					"ASC");
		}
		return localArrayList;
	}

	public ArrayList getArtists() {
		ArrayList localArrayList = null;
		if (musicLoader != null) {
			// Same sequence as getAlbums, but the list is sorted ascending by getAlias.
			this.musicLoader.prepareArtists();
			localArrayList = this.musicLoader.getArtistList();
			MusicReflectionSorter.init(getApplicationContext());
			MusicReflectionSorter.sort(localArrayList, "getAlias", null, null,
					"ASC");
		}
		return localArrayList;
	}

	public ArrayList getRecentFiles(boolean refresh) {
		// The cutoff is 86400 seconds before now. Example: at 1,000,000 seconds, files with
		// createDate below 913,600 are dropped.
		return getFilesAddedSince(System.currentTimeMillis() / 1000 - 86400,
				refresh);
	}

	public void removeFilesFromPlaylist(ArrayList paramArrayList,
			OperationCallback paramOperationCallback) {
		if (paramArrayList != null) {
			boolean success = false;
			// Each element must be a String holding a decimal id. A non-numeric value throws
			// NumberFormatException, which is caught, so the transaction is not marked successful
			// and the callback gets false. A null list does nothing and makes no callback.
			PlayListDatabase.getInstance(this.context).beginTransaction();
			try {
				Iterator localIterator = paramArrayList.iterator();
				while (localIterator.hasNext()) {
					String str = (String) localIterator.next();

					PlayListDatabase.getInstance(this.context).deleteFile(
							Long.valueOf(str).longValue());
				}
				PlayListDatabase.getInstance(this.context)
						.setTransactionSuccessful();
				success = true;
			} catch (Exception localException) {
			} finally {
				PlayListDatabase.getInstance(this.context).endTransaction();
				if (paramOperationCallback != null)
					try {
						paramOperationCallback.onComplete(success);
					} catch (RemoteException localRemoteException1) {
						localRemoteException1.printStackTrace();
					}
			}
		}

	}

	public PlayListInfo getPlayListInfo(long playListId) {
		PlayListInfo localPlayListInfo1 = new PlayListInfo();
		// Ids 1, 2 and 3 are built in memory with names from resources and are never read from the
		// database.
		if (playListId == 3L) {
			localPlayListInfo1 = new PlayListInfo();
			localPlayListInfo1.id = 3L;
			localPlayListInfo1.type = 3;
			localPlayListInfo1.name = this.context
					.getString(R.string.playlist_recent_add);
			localPlayListInfo1.createListDate = 888L;
			localPlayListInfo1.updateDate = 888L;
			localPlayListInfo1.isHide = 0;
		} else if (playListId == 2L) {
			localPlayListInfo1 = new PlayListInfo();
			localPlayListInfo1.id = 2L;
			localPlayListInfo1.type = 2;
			localPlayListInfo1.name = this.context
					.getString(R.string.playlist_recent_play);
			localPlayListInfo1.createListDate = 888L;
			localPlayListInfo1.updateDate = 888L;
			localPlayListInfo1.isHide = 0;
		} else if (playListId == 1L) {
			localPlayListInfo1 = new PlayListInfo();
			localPlayListInfo1.id = 1L;
			localPlayListInfo1.type = 1;
			localPlayListInfo1.name = this.context.getString(R.string.playlist_all);
			localPlayListInfo1.createListDate = 888L;
			localPlayListInfo1.updateDate = 888L;
			localPlayListInfo1.isHide = 0;
		} else {
			// Any other id is looked up; when no row matches, the caller gets the default
			// PlayListInfo created at the top rather than null.
			Cursor localCursor = PlayListDatabase.getInstance(this.context)
					.queryPlaylist(playListId);
			if (localCursor != null) {
				try {
					if (localCursor.moveToFirst()) {
						PlayListInfo localPlayListInfo2 = PlayListInfo
								.create(localCursor);
						localPlayListInfo1 = localPlayListInfo2;
					}
				} finally {
					localCursor.close();
				}
			}
		}
		return localPlayListInfo1;
	}

	private void addSystemPlayLists(ArrayList paramArrayList) {
		PlayListInfo localPlayListInfo2 = new PlayListInfo();
		localPlayListInfo2.id = 3L;
		localPlayListInfo2.type = 3;
		localPlayListInfo2.name = this.context
						.getString(R.string.playlist_recent_add);
		localPlayListInfo2.createListDate = 888L;
		localPlayListInfo2.updateDate = 888L;
		localPlayListInfo2.isHide = 0;
		// Each entry is inserted at index 0, so the last one added ends up first; the final order
		// is id 1, id 5, id 2, id 3, then the database rows.
		paramArrayList.add(0, localPlayListInfo2);
		PlayListInfo localPlayListInfo3 = new PlayListInfo();
		localPlayListInfo3.id = 2L;
		localPlayListInfo3.type = 2;
		localPlayListInfo3.name = this.context
						.getString(R.string.playlist_recent_play);
		localPlayListInfo3.createListDate = 888L;
		localPlayListInfo3.updateDate = 888L;
		localPlayListInfo3.isHide = 0;
		paramArrayList.add(0, localPlayListInfo3);
		
		PlayListInfo localPlayListInfo4 = new PlayListInfo();
		localPlayListInfo4.id = 5L;
		localPlayListInfo4.type = 6;
		localPlayListInfo4.name = this.context
						.getString(R.string.playlist_my_love);
		localPlayListInfo4.createListDate = 888L;
		localPlayListInfo4.updateDate = 888L;
		localPlayListInfo4.isHide = 0;
		paramArrayList.add(0, localPlayListInfo4);
		
		PlayListInfo localPlayListInfo5 = new PlayListInfo();
		localPlayListInfo5.id = 1L;
		localPlayListInfo5.type = 1;
		localPlayListInfo5.name = this.context
						.getString(R.string.playlist_all);
		localPlayListInfo5.createListDate = 888L;
		localPlayListInfo5.updateDate = 888L;
		localPlayListInfo5.isHide = 0;
		paramArrayList.add(0, localPlayListInfo5);
	}

	public ArrayList buildPlayLists(String sortOrder, boolean refresh) {
		ArrayList localArrayList = queryPlayLists(sortOrder);
		addSystemPlayLists(localArrayList);
		// The new-playlist entry, id 4 and type 5, goes last, after the database rows.
		addNewPlayListItem(localArrayList);

		Iterator localIterator = localArrayList.iterator();
		while (true) {
			if (!localIterator.hasNext())
				return localArrayList;
			PlayListInfo localPlayListInfo = (PlayListInfo) localIterator
					.next();
			ArrayList localArrayList2;
			// Files are chosen by type: 1 gets the full list, refreshed if asked; 3 gets files
			// added in the last day; 2 and 6 get stored lists 2 and 5 sorted with order 4. Every
			// other type, including the id 4 entry, gets the stored list for its own id, sorted by
			// the saved preference.
			if (localPlayListInfo.type == 1) {
				localArrayList2 = getMusicFiles(refresh);
			} else if (localPlayListInfo.type == 3) {
				localArrayList2 = getRecentFiles(false);
			} else if (localPlayListInfo.type == 2) {
				long id = 2L;
				localArrayList2 = getPlayListFiles(id);
				MusicReflectionSorter.init(getApplicationContext());
				MusicListSorter.sort(4, localArrayList2);
			} else if (localPlayListInfo.type == 6) {
				localArrayList2 = getPlayListFiles(5L);
				MusicReflectionSorter.init(getApplicationContext());
				MusicListSorter.sort(4, localArrayList2);
			} else {
				localArrayList2 = getPlayListFiles(localPlayListInfo.id);
				if (localArrayList2 != null)
					MusicListSorter.sort(getApplicationContext()
							.getSharedPreferences("desk",3).getInt(
									"media_management_music_files_item",
									2),
							localArrayList2);
			}

			if (localArrayList2 != null)
				localPlayListInfo.files.addAll(localArrayList2);
			// count is taken from files after the append, so it includes anything the entry
			// already held.
			localPlayListInfo.count = localPlayListInfo.files.size();
		}
	}

	public ArrayList queryPlayLists(String paramString) {
		ArrayList localArrayList = new ArrayList();
		Cursor localCursor = PlayListDatabase.getInstance(this.context)
				.queryPlayLists(paramString);
		if ((localCursor != null) && (localCursor.moveToFirst()))
			do {
				PlayListInfo localPlayListInfo = PlayListInfo
						.create(localCursor);
				localArrayList.add(localPlayListInfo);
			} while (localCursor.moveToNext());
		// Closed outside the loop so that a cursor with no rows is closed too.
		if (localCursor != null) {
			localCursor.close();
		}
		return localArrayList;
	}

	private void addNewPlayListItem(ArrayList paramArrayList) {
		PlayListInfo localPlayListInfo = new PlayListInfo();
		localPlayListInfo.id = 4L;
		localPlayListInfo.type = 5;
		localPlayListInfo.name = this.context.getString(R.string.playlist_new);
		localPlayListInfo.createListDate = 888L;
		localPlayListInfo.updateDate = 888L;
		localPlayListInfo.isHide = 0;
		paramArrayList.add(localPlayListInfo);
	}

	public ArrayList getPlayListFiles(long id) {
		ArrayList files = new ArrayList();
		// Keys are each file's dbId as a string; a cached track is kept only when its key maps to
		// a non-null value.
		HashMap dbList = recentPlayCache.load(id);
		// Without a loader the result is empty, even if the cache has entries.
		if (musicLoader != null) {
			// Uses the cached list without refreshing it, so results follow the cache's order. For
			// id 2 the stored value is written into playTime on the shared AudioFile objects.
			ArrayList musicFiles = getMusicFiles(false);
			if (musicFiles != null) {

				Iterator iterator = musicFiles.iterator();
				while (iterator.hasNext()) {
					AudioFile audioFile = (AudioFile) iterator.next();
					boolean isContain = dbList.get(String
							.valueOf(audioFile.dbId)) != null ? true : false;
					if (isContain) {
						if (id == 2l) {
							audioFile.playTime = (Long) dbList.get(String
									.valueOf(audioFile.dbId));
						}
						files.add(audioFile);
					}
				}

			}

		}

		return files;
	}

	public void hidePlayList(long id) {
		ContentValues contentValues = new ContentValues();
		// isneedhide is 1 to hide and 0 to show; a database failure is only logged.
		contentValues.put("isneedhide", 1);
		try {
			PlayListDatabase.getInstance(context).updatePlaylist(id,
					contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showPlayList(long id) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("isneedhide", 0);
		try {
			PlayListDatabase.getInstance(context).updatePlaylist(id,
					contentValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList getVisiblePlayLists() {
		ArrayList sortedPlayLists = getSortedPlayLists(false);
		ArrayList removes = new ArrayList();

		// Hidden entries are collected first and removed afterwards, because removing from the
		// list inside the loop would make the iterator throw.
		Iterator iterator = sortedPlayLists.iterator();
		while (iterator.hasNext()) {
			PlayListInfo info = (PlayListInfo) iterator.next();
			if (info.isHide == 1) {
				removes.add(info);
			}
		}

		sortedPlayLists.removeAll(removes);
		return sortedPlayLists;
	}

	public PlayListInfo getPlayListByName(String name) {
		return PlayListDatabase.getInstance(context).getPlayListByName(name);
	}

	public void stopPlayer() {
		if (musicLoader != null)
			musicLoader.stopPlayback();
	}

	public void loadMusicFiles(boolean refresh) {
		if (this.musicLoader != null)
			this.musicLoader.loadFiles(refresh);
	}

	public void addLoadListener(MusicLoadListener paramLoadListener) {
		if (this.musicLoader != null)
			this.musicLoader.setLoadListener(paramLoadListener);
	}

	public ArrayList getSortedPlayLists(boolean refresh) {
		Object localObject = null;
		// Preference value 1 orders the database rows by udate descending and 0 by name ascending;
		// any other value passes a null order to the query.
		int i = getApplicationContext().getSharedPreferences("desk", 3)
				.getInt("media_management_music_playlist_item", 0);
		if (i == 1)
			localObject = "udate DESC";
		else if (i == 0)
			localObject = "name ASC";
		return buildPlayLists((String) localObject, refresh);
	}

	public void stopLoading() {
		// Calls musicLoader directly, so this must run before unregisterReceivers sets it to null.
		musicLoader.stopMusic();
	}

	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void renamePlayList(long id, String newName) {
		PlayListDatabase.getInstance(getApplicationContext()).renamePlaylist(
				id, newName);
	}

	public void deleteFiles(ArrayList fileInfoList) {
		// Uses the loader directly as well; its result returns through onFilesDeleted.
		musicLoader.deleteFiles(fileInfoList);

	}

	@Override
	public void onLoadFinished() {
		// The cache is rebuilt before broadcasting, so receivers that query straight away, and the
		// count broadcast, see the new list.
		refreshMusicFiles();
		sendBroadcast(new Intent("Loading_Finish"));
		sendMusicCountBroadcast();
	}

	@Override
	public void onRefreshFinished() {
		refreshMusicFiles();
		Intent intent = new Intent("Loading_Finish");
		intent.putExtra("refresh_data", refreshData);
		sendBroadcast(intent);
		sendMusicCountBroadcast();
	}

	public void sendMusicCountBroadcast() {
		final Intent intent = new Intent();
		intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
		// Counts the cached list without refreshing it, so it follows the refreshMusicFiles call
		// made just before.
		intent.putExtra("all_music_num", getMusicFiles(false).size());
		sendBroadcast(intent);
	}

	@Override
	public void onRefreshStateChanged(boolean refreshing) {
	}

	@Override
	public void onNoDataFound() {
		// Empties the cache so that later getters and count broadcasts report no tracks.
		musicFiles.clear();
		Intent intent = new Intent("Loading_Finish");
		intent.putExtra("no_data_query", true);
		sendBroadcast(intent);
	}

	@Override
	public void onFilesDeleted(int count, int failCount) {

		// Checks the loader's own list, because the cache still holds the deleted files until
		// onRefreshFinished calls refreshMusicFiles.
		if (musicLoader.getFiles().size() == 0) {
			onNoDataFound();
		} else {
			refreshData = true;
			onRefreshFinished();
		}
		String str = null;
		// Only one count is shown. With no failures it is the success count, so 3 deletions give
		// "3" followed by the success text; otherwise only the failure count is shown.
		if (failCount == 0) {
			str = count + getResources().getString(R.string.success_delet_audio);
		} else {
			str = failCount + getResources().getString(R.string.failure_delet_audio);
		}
		// A single Toast is kept in a field and reused, so later messages update that toast
		// instead of creating a new one.
		if (toast == null) {
			toast = Toast
					.makeText(getApplicationContext(), str, 300);
			toast.show();
		} else {
			toast.setText(str);
			toast.setDuration(300);
			toast.show();
		}

	}

	private void showToast(Context context, int text) {
		if (toast == null) {
			toast = Toast.makeText(context, text, 300);
			toast.show();
		} else {
			toast.setText(text);
			// A reused toast gets 500 here, while a new one is created with 300.
			toast.setDuration(500);
			toast.show();
		}
	}

	public void sendRunnableState() {
		// A playing loader also triggers a fresh load before true is broadcast; otherwise false is
		// broadcast and nothing is loaded.
		if (musicLoader.isPlaying()) {
			loadMusicFiles(true);
			Intent intent = new Intent();
			intent.setAction("is_runable_running_action");
			intent.putExtra("is_runable_boolean", true);
			sendBroadcast(intent);
		} else {
			Intent intent = new Intent();
			intent.setAction("is_runable_running_action");
			intent.putExtra("is_runable_boolean", false);
			sendBroadcast(intent);
		}
	}
}
