/*
 * Keeps an in-memory list of audio tracks from the Android MediaStore in step with the device's
 * media and with a private music table reached through DataProvider, and deletes media files on
 * request. Loading runs as a chain of FileManageTask jobs: a MediaStore read (initAudio, or
 * compareData after a media scan) fills mAllFiles; its completion callback starts a sort into
 * mSortMusicFile; that completion writes the sorted list to the private table and then tells the
 * FileObserver the data changed. A startup flag in the "desk" preferences chooses between that
 * chain and reading the private table directly. Every job is tracked in mTaskList, which holds at
 * most ten and lets a kind of job be refused while its runnable is still listed. The observer set
 * through setFileObserver receives the results and must be set before any load or delete finishes.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.AlbumColumns;
import android.provider.MediaStore.Audio.Media;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Thumbnails;
import android.provider.MediaStore.Video;
import android.util.Log;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.DataProvider;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicSettingSharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.farng.mp3.MP3File;
import org.farng.mp3.id3.AbstractID3;
import org.farng.mp3.id3.ID3v1;

public class FileEngine {

	/**
	 * Media kind codes passed as type to the query, delete and lookup helpers; only TYPE_AUDIO,
	 * TYPE_VIDEO and TYPE_IMAGE reach a MediaStore table in removeDataFromDB and getMimeType.
	 */
	public static final int TYPE_ALL = 0;
	public static final int TYPE_AUDIO = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_IMAGE = 3;
	public static final int TYPE_DOC = 4;
	public static final int TYPE_ZIP = 5;
	public static final int TYPE_APK = 6;
	public static final int TYPE_CUSTOM = 7;
	public static final int TYPE_OTHER = 8;
	public static final int TYPE_PLAYLIST = 9;
	public static final int REFRESH_AUDIO_TYPE = 1;
	public static final int REFRESH_MUSIC_TYPE = 2;
	/**
	 * Set by quitAudioIsfresh to abandon a pending refresh: the scan-finished receiver uses it up
	 * once instead of starting a comparison, compareData returns at once while it is set, and
	 * setRefreshing(true) clears it.
	 */
	private boolean mIsQuitRefresh;
	/**
	 * Set true by compareData when it stops early with nothing new to sort, and reset to false at
	 * the start of each compareData and initAudio run; dismissProgressDialog skips the
	 * sort-and-save chain while it is true.
	 */
	private boolean mIsReturnRunable;
	private ConcurrentHashMap<String, Category> mAudioCategoryBackUp = null;
	public FileObserver mFileObserver;
	private Context mContext;
	private MediaScanReceiver mMediaScanReceiver;
	private boolean mRefreshing;
	private boolean mInitingData;
	/**
	 * Jobs started by asyncExecute that have not yet reached their completion callback; each
	 * callback removes its own task, so being listed means the job is still pending.
	 */
	private ArrayList<FileManageTask> mTaskList = new ArrayList<FileManageTask>();
	public Object mLocker = new Object();
	private static final int NUM_10 = 10;
	private static final int DELAY_SCAN_TIMES = 2000;
	/**
	 * Paths of audio files removed by the delete methods; emptied only by cleanup.
	 */
	private ArrayList<String> mDeletedAudioList = new ArrayList<String>();
	/**
	 * Result lists of the latest batch delete, created on first use, cleared before each batch and
	 * handed to the observer by mFileDeleteTaskCallback.
	 */
	private ArrayList<String> mFilesNotDeleted = null;
	private ArrayList<String> mFilesDeleted = null;
	/**
	 * Sorted copy of mAllFiles built by SortAllAudioRunnable and read by addMusicRunnable when
	 * saving to the private table.
	 */
	private ArrayList<AudioFile> mSortMusicFile = new ArrayList<AudioFile>();

	/**
	 * Target for load, refresh and delete results; most engine paths call it without a null check,
	 * so it has to be set before work starts.
	 */
	public interface FileObserver {
		void notifyDataChanged();

		void queryNoData();

		void queryOverMusic();

		void deleteFinished(String path, boolean success);

		void deleteFinished(ArrayList<String> filesDeleted,
				ArrayList<String> filesNotDeleted);

		void AddOverMusic();

		void filesAdded(ArrayList<AudioFile> addedFiles, int files);

		void filesRemoved(ArrayList<AudioFile> removedFiles, int files);

		void setRefreshing(boolean refreshing);
	}

	/**
	 * Registers the MediaStore observer and the scan receiver at once, so each instance must later
	 * be passed to cleanup(true) to drop those registrations.
	 */
	public FileEngine(Context context) {
		mContext = context;
		registerReceiver();
	}

	/**
	 * Cancels every pending task and empties the in-memory lists; receivers are unregistered only
	 * when res is true, so cleanup(false) resets data but keeps listening for media scans.
	 */
	public synchronized void cleanup(boolean res) {
		if (mAudioCategoryBackUp != null) {
			mAudioCategoryBackUp.clear();
			mAudioCategoryBackUp = null;
		}

		if (mTaskList != null) {
			for (FileManageTask task : mTaskList) {
				task.cancel();
			}
			mTaskList.clear();
		}

		if (res) {
			unregisterReceiver();
		}
		mDeletedAudioList.clear();

		mAllFiles.clear();
		mAllFilesBackUp.clear();
	}

	/**
	 * Watches the whole external audio table (descendants included) and the scanner start and
	 * finish broadcasts; the "file" data scheme is needed because those broadcasts carry a file
	 * URI, and a filter with no scheme matches only intents without data.
	 */
	private void registerReceiver() {
		String volumeName = "external";
		Uri uriAudio = MediaStore.Audio.Media.getContentUri(volumeName);
		mContext.getContentResolver().registerContentObserver(uriAudio, true,
				mContentObserver);
		mMediaScanReceiver = new MediaScanReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
		filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
		filter.addDataScheme("file");
		mContext.registerReceiver(mMediaScanReceiver, filter);
	}

	private ContentObserver mContentObserver = new ContentObserver(
			new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
		}

	};

	/**
	 * Acts only on the scanner finishing while mRefreshing is on; a pending quit request is used
	 * up here instead of starting a comparison, and a comparison still listed in mTaskList is not
	 * started twice.
	 */
	private class MediaScanReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
				Log.i("ly", "refresh start");
			} else if (action.equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
				Log.i("ly", "refresh end");
				if (mRefreshing) {
					if (!checkIfAsyncTaskRunning(mCompareAudioRunnable)) {
						if (mIsQuitRefresh) {
							mIsQuitRefresh = false;
						} else {
							asyncExecute(mCompareAudioRunnable,
									compareCallBack);
						}
					}
				}
			}
		}
	}

	/**
	 * After a comparison, dismissProgressDialog starts sorting and saving unless compareData
	 * flagged an early return.
	 */
	private FileManageTask.TaskCallBack compareCallBack = new FileManageTask.TaskCallBack() {

		@Override
		public void onPreExecute(FileManageTask task) {
		}

		@Override
		public void onPostExecute(FileManageTask task) {
			dismissProgressDialog();
			mTaskList.remove(task);
		}

		@Override
		public Object doInBackground(FileManageTask task) {
			return null;
		}
	};

	/**
	 * Works out what the latest scan changed: it re-reads every audio row of at least 15 seconds,
	 * matches them against the current list by dbId, adds the new ones after reading their ID3
	 * tags and drops the vanished ones. mAllFilesBackUp keeps the pre-refresh list for
	 * quitAudioIsfresh.
	 */
	private void compareData() {
		mIsReturnRunable = false;
		// A quit requested before the run started marks the early return, so the callback does not
		// sort.
		if (mIsQuitRefresh) {
			mIsReturnRunable = true;
			return;
		}

		if (mAllFilesBackUp.size()>0) {
			mAllFilesBackUp.clear();
		}
		mAllFilesBackUp.addAll(getAllAudio());
		ArrayList<AudioFile> refreshAudioFiles = new ArrayList<AudioFile>();

		String volumeName = "external";
		Uri uri = MediaStore.Audio.Media.getContentUri(volumeName);
		String column[] = { Media._ID, Media.DATA, Media.DISPLAY_NAME,
				Media.SIZE, Media.DATE_ADDED, Media.DATE_MODIFIED,
				Media.DURATION, Media.ARTIST, Media.ALBUM, Media.ALBUM_ID,
				Media.MIME_TYPE, Media.TITLE };

		// buildSelectionByCategory has no audio case and returns null, so the query takes every
		// row of the audio table.
		String where = null;
		where = buildSelectionByCategory(TYPE_AUDIO);

		Cursor cur = null;
		try {
			cur = mContext.getContentResolver().query(uri, column, where, null,
					null);

			if (null == cur) {
				return;
			}
			// An empty audio table means no music at all: the live list is cleared, the private
			// table is read and wiped under a condition, and the observer is told there is no
			// data.
			if (cur.getCount() == 0) {
				mAllFiles.clear();
				Cursor myCursor = DataProvider.getInstance(mContext)
						.queryAllMusicMessage();
				myCursor.moveToFirst();
				if (myCursor.getCount() > 0
						&& myCursor.isNull(myCursor.getColumnCount())) {
					DataProvider.getInstance(mContext).deletAllMusic();
				}
				mIsReturnRunable = true;
				mFileObserver.queryNoData();
				return;
			}
			if (!cur.moveToFirst()) {
				return;
			}
			do {
				AudioFile af = AudioFile.getMySelfInfo(cur);
				if (af != null) {
					// skip clips shorter than 15 seconds
					if (af.duration >= 15000) {
						refreshAudioFiles.add(af);
					}
				}
			} while (cur.moveToNext());
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		// Same outcome when rows exist but every one is shorter than 15 seconds.
		if (refreshAudioFiles.size() == 0) {
			mAllFiles.clear();
			Cursor myCursor = DataProvider.getInstance(mContext)
					.queryAllMusicMessage();
			myCursor.moveToFirst();
			if (myCursor.getCount() > 0
					&& myCursor.isNull(myCursor.getColumnCount())) {
				DataProvider.getInstance(mContext).deletAllMusic();
			}
			mIsReturnRunable = true;
			mFileObserver.queryNoData();
			return;
		}

		// Starts as a copy of the current list; after matching it holds only the tracks no longer
		// in MediaStore.
		ArrayList<AudioFile> tmpAudioFiles = new ArrayList<AudioFile>();
		tmpAudioFiles.addAll(getAllAudio());

		// Both loops run backwards so removing index i or j never shifts an element not yet
		// visited; each match removes one entry from each list. Example: scanned ids 1, 2, 3
		// against current ids 2, 3, 4 leaves 1 in refreshAudioFiles (new) and 4 in tmpAudioFiles
		// (gone).
		int length = refreshAudioFiles.size();
		for (int i = length - 1; i >= 0; i--) {
			AudioFile af = refreshAudioFiles.get(i);
			for (int j = tmpAudioFiles.size() - 1; j >= 0; j--) {
				AudioFile af2 = tmpAudioFiles.get(j);
				if (af.dbId == af2.dbId) {
					refreshAudioFiles.remove(i);
					tmpAudioFiles.remove(j);
					break;
				}
			}
		}

		// With no new and no removed tracks, the observer gets the finished signal and the early
		// flag stops a needless sort and save.
		if (refreshAudioFiles.size() == 0 && tmpAudioFiles.size() == 0) {

			mFileObserver.queryOverMusic();
			mIsReturnRunable = true;
			return;
		}

		if (refreshAudioFiles.size() > 0) {
			for (int i = 0; i < refreshAudioFiles.size(); i++) {
				AudioFile af = refreshAudioFiles.get(i);
				// Re-reads the MediaStore row of each new track by _id so gaps left by the tags
				// can be filled from it.
				Cursor cursor = mContext.getContentResolver().query(uri, column,
						Media._ID + " = " + af.dbId, null, null);
				MP3File mp3file = null;
				// MP3File parse failures are only printed; the track then keeps its MediaStore
				// values.
				try {
					mp3file = new MP3File(af.fullFilePath);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mp3file != null) {

					ID3v1 tagid3v1 = mp3file.getID3v1Tag();
					AbstractID3 id3v2 = mp3file.getID3v2Tag();

					// An ID3v2 tag wins over ID3v1 for artist and title; neither changes the
					// album.
					if (id3v2 != null) {
						af.author = id3v2.getLeadArtist();
						af.displayName = id3v2.getSongTitle();
					} else if (tagid3v1 != null) {
						af.author = tagid3v1.getArtist();
						af.displayName = tagid3v1.getTitle();
					}
					mp3file.clear();
				}

				if (cursor != null) {
					if (cursor.moveToFirst()) {
						// Empty or blank fields fall back to the MediaStore album, title and
						// artist columns; the track joins mAllFiles only if its row was found.
						if (af.album == null
								|| af.album.toString().trim().length() < 1) {
							af.album = DbUtil.getString(cursor, Media.ALBUM);
						}
						if (af.displayName == null
								|| af.displayName.toString().trim().length() < 1) {
							af.displayName = DbUtil.getString(cursor,
									Media.TITLE);
						}
						if (af.author == null
								|| af.author.toString().trim().length() < 1) {
							af.author = DbUtil.getString(cursor, Media.ARTIST);
						}
						mAllFiles.add(af);
						cursor.close();
					}
				}
			}
		}

		// Unmatched tracks are removed from the live list; they are the same objects copied out of
		// mAllFiles, so each matches itself.
		if (tmpAudioFiles.size() > 0) {
			mAllFiles.removeAll(tmpAudioFiles);
		}

	}

	/**
	 * Builds a one-file Category; for audio the album name serves as both alias and path, other
	 * types leave them unset, and uri mirrors filePath.
	 */
	private Category makeCategory(AudioFile audio, int type) {
		Category category = new Category();
		switch (type) {
		case TYPE_AUDIO:
			category.alias = audio.album;
			category.filePath = audio.album;
			break;
		case TYPE_VIDEO:
			break;
		case TYPE_IMAGE:
			break;
		case TYPE_DOC:
			break;
		case TYPE_ZIP:
			break;
		}
		category.uri = category.filePath;
		category.init();
		category.addFile(audio);
		return category;
	}

	/**
	 * Only TYPE_AUDIO yields an AudioFile; every other type returns null.
	 */
	private AudioFile extractFileInfo(Cursor cur, int type) {
		AudioFile audio = null;

		switch (type) {
		case TYPE_AUDIO:
			audio = AudioFile.getInfo(cur);
			break;
		case TYPE_VIDEO:
			break;
		case TYPE_IMAGE:
			break;

		case TYPE_DOC:
			break;
		case TYPE_ZIP:
			break;
		}

		return audio;
	}

	/**
	 * Grouping key: album name for audio, file path for video and image, null for any other type.
	 */
	private String getCategoryKey(FileInfo fileinfo, int type) {
		String key = null;

		switch (type) {
		case TYPE_AUDIO:
			AudioFile audio = (AudioFile) fileinfo;
			key = audio.album;
			break;
		case TYPE_VIDEO:
			key = fileinfo.filePath;
			break;
		case TYPE_IMAGE:
			key = fileinfo.filePath;
			break;
		case TYPE_DOC:
			break;
		case TYPE_ZIP:
			break;
		}
		return key;
	}

	/**
	 * Each registration is set to null after removal, so a second call skips it instead of
	 * unregistering twice.
	 */
	private void unregisterReceiver() {
		final ContentResolver resolver = mContext.getContentResolver();

		if (null != mContentObserver) {
			resolver.unregisterContentObserver(mContentObserver);
			mContentObserver = null;
		}

		if (null != mMediaScanReceiver) {
			mContext.unregisterReceiver(mMediaScanReceiver);
			mMediaScanReceiver = null;
		}
	}

	public ArrayList<Category> getAlbums() {
		return null;
	}

	public Category getAudioByAlbum(String album) {
		return null;
	}

	/**
	 * The live track list that loads and comparisons rebuild; mAllFilesBackUp holds the copy taken
	 * at the start of compareData.
	 */
	private ArrayList<AudioFile> mAllFiles = new ArrayList<AudioFile>();
	private ArrayList<AudioFile> mAllFilesBackUp = new ArrayList<AudioFile>();

	/**
	 * Returns a shallow clone so callers can iterate while the engine adds or removes entries; the
	 * AudioFile objects themselves are shared.
	 */
	public ArrayList<AudioFile> getAllAudio() {
		ArrayList<AudioFile> allFiles = (ArrayList<AudioFile>) mAllFiles
				.clone();
		return allFiles;
	}

	/**
	 * Joins one equality test per document MIME type with OR, then cuts after the last closing
	 * parenthesis to drop the trailing " OR ". Example: types a and b give "(mime_type=='a') OR
	 * (mime_type=='b')". An empty set gives an empty selection.
	 */
	private String buildDocSelection() {
		StringBuilder selBuilder = new StringBuilder();
		Iterator<String> iter = FileUtil.sDocMimeTypesSet.iterator();
		while (iter.hasNext()) {
			selBuilder.append("(" + Media.MIME_TYPE + "=='" + iter.next()
					+ "') OR ");
		}
		return selBuilder.substring(0, selBuilder.lastIndexOf(")") + 1);
	}

	/**
	 * Returns a MediaStore selection for documents, zip archives or APK files; any other category,
	 * TYPE_AUDIO included, gets null and so no filter.
	 */
	private String buildSelectionByCategory(int category) {
		String result = null;
		switch (category) {
		case TYPE_DOC:
			result = buildDocSelection();
			break;
		case TYPE_ZIP:
			result = "(" + Media.MIME_TYPE + " == '"
					+ FileUtil.sZipFileMimeType + "')";
			break;
		case TYPE_APK:
			result = "_data LIKE '%.apk'";
			break;
		}
		return result;
	}

	/**
	 * Starts a full MediaStore load unless one is still listed; marking initing first lets
	 * isMediaDataInited report true until AddOverCallBack clears it at the end of the chain.
	 */
	private synchronized void refreshAudio() {
		if (!checkIfAsyncTaskRunning(mInitAudioRunnable)) {
			setInitingData(true);
			asyncExecute(mInitAudioRunnable, mInitDataTaskCallback);
		}
	}

	/**
	 * Abandons a refresh: the flag makes compareData or the scan receiver stop, and when no task
	 * is listed the live list is restored from the snapshot taken at the start of the last
	 * comparison; the observer is told the music query is over either way.
	 */
	public void quitAudioIsfresh() {
		mIsQuitRefresh = true;
		if (!isRunableRunning()) {
			for (FileManageTask task : mTaskList) {
				task.cancel();
			}
			mAllFiles.clear();
			mAllFiles.addAll(mAllFilesBackUp);
		}
		mFileObserver.queryOverMusic();
	}

	/**
	 * Looks up the first thumbnail row for a video id; returns null when there is none, otherwise
	 * a MediaThumbnail tagged type 1.
	 */
	public MediaThumbnail getVideoThumbnail(int videoId) {
		MediaThumbnail thumb = null;
		final String volumeName = "external";
		String where = Video.Thumbnails.VIDEO_ID + "='" + videoId + "'";
		String column[] = { Thumbnails.DATA, Thumbnails.WIDTH,
				Thumbnails.HEIGHT };

		Uri uri = Video.Thumbnails.getContentUri(volumeName);

		Cursor cur = null;
		try {
			cur = mContext.getContentResolver().query(uri, column, where, null,
					null);
			if (null == cur) {
				return thumb;
			}
			if (!cur.moveToFirst()) {
				return thumb;
			}
			thumb = new MediaThumbnail();
			thumb.path = DbUtil.getString(cur, Thumbnails.DATA);
			thumb.width = DbUtil.getInt(cur, Thumbnails.WIDTH);
			thumb.height = DbUtil.getInt(cur, Thumbnails.HEIGHT);
			thumb.dbId = videoId;
			thumb.type = 1;
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		return thumb;
	}

	/**
	 * Same lookup in the image thumbnail table, tagged type 0; the parameter holds an image id.
	 */
	public MediaThumbnail getImageThumbnail(int videoId) {
		MediaThumbnail thumb = null;
		final String volumeName = "external";
		String where = Thumbnails.IMAGE_ID + "='" + videoId + "'";
		String column[] = { Thumbnails.DATA, Thumbnails.WIDTH,
				Thumbnails.HEIGHT };

		Uri uri = Images.Thumbnails.getContentUri(volumeName);

		Cursor cur = null;
		try {
			cur = mContext.getContentResolver().query(uri, column, where, null,
					null);
			if (null == cur) {
				return thumb;
			}
			if (!cur.moveToFirst()) {
				return thumb;
			}
			thumb = new MediaThumbnail();
			thumb.path = DbUtil.getString(cur, Thumbnails.DATA);
			thumb.width = DbUtil.getInt(cur, Thumbnails.WIDTH);
			thumb.height = DbUtil.getInt(cur, Thumbnails.HEIGHT);
			thumb.dbId = videoId;
			thumb.type = 0;
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		return thumb;
	}

	/**
	 * Deletes one file on the caller's thread; a file that is already missing counts as deleted,
	 * so its MediaStore row is still removed, and the observer hears the outcome in both cases.
	 */
	public void deleteFile(String path, int type) {
		File file = new File(path);
		boolean deleted = true;
		if (file.exists()) {
			deleted = file.delete();
		}
		if (deleted) {
			// delete from db
			boolean useCategory = false;
			Category category = null;
			String parentPath = FileUtil.getPathFromFilepath(path);
			if (type == TYPE_AUDIO) {
				mDeletedAudioList.add(path);
			}

			if (useCategory) {
				category.deleteFile(path);
			}
			removeDataFromDB(path, type);
		}
		mFileObserver.deleteFinished(path, deleted);
	}

	/**
	 * Runs a job as a tracked FileManageTask; with ten already listed, the oldest (index 0) is
	 * cancelled and dropped first, so an eleventh request still starts and the list never exceeds
	 * ten.
	 */
	private synchronized void asyncExecute(Runnable runnable,
			FileManageTask.TaskCallBack callBack) {
		if (mTaskList.size() >= NUM_10) {
			FileManageTask task = mTaskList.remove(0);
			task.cancel();
		}
		FileManageTask myTask = new FileManageTask(runnable, callBack);
		mTaskList.add(myTask);
		myTask.execute();
	}

	/**
	 * Batch delete on a task: each path's outcome lands in mFilesDeleted or mFilesNotDeleted, and
	 * mFileDeleteTaskCallback passes both lists to the observer once the run finishes.
	 */
	public void deleteFiles(final List<String> files, final int type) {
		if (null == mFilesNotDeleted) {
			mFilesNotDeleted = new ArrayList<String>();
		}
		if (null == mFilesDeleted) {
			mFilesDeleted = new ArrayList<String>();
		}

		// Cleared on the calling thread before the task starts, so the lists reported later cover
		// only this batch.
		mFilesNotDeleted.clear();
		mFilesDeleted.clear();

		asyncExecute(new Runnable() {

			@Override
			public void run() {
				// Holding the lock on mFilesDeleted for the whole loop keeps other batch runs from
				// writing the result lists at the same moment.
				synchronized (mFilesDeleted) {
					int length = files.size();
					for (int i = 0; i < length; i++) {
						String path = files.get(i);
						File file = new File(path);
						boolean deleted = true;
						if (file.exists()) {
							deleted = file.delete();
						}
						if (deleted) {
							mFilesDeleted.add(path);
							// delete from db
							boolean useCategory = false;
							Category category = null;
							String parentPath = FileUtil
									.getPathFromFilepath(path);
							if (type == TYPE_AUDIO) {
								mDeletedAudioList.add(path);
							}

							if (useCategory) {
								category.deleteFile(path);
							}
							removeDataFromDB(path, type);
						} else {
							mFilesNotDeleted.add(path);
						}
					}

				}

			}
		}, mFileDeleteTaskCallback);
	}

	/**
	 * Same as deleteFiles, but every path is treated as audio; the album argument is not read.
	 */
	public void deleteAudioFiles(final List<String> files, final String album) {
		if (null == mFilesNotDeleted) {
			mFilesNotDeleted = new ArrayList<String>();
		}
		if (null == mFilesDeleted) {
			mFilesDeleted = new ArrayList<String>();
		}

		mFilesNotDeleted.clear();
		mFilesDeleted.clear();

		asyncExecute(new Runnable() {

			@Override
			public void run() {
				synchronized (mFilesDeleted) {
					int length = files.size();
					for (int i = 0; i < length; i++) {
						String path = files.get(i);
						File file = new File(path);
						boolean deleted = true;
						if (file.exists()) {
							deleted = file.delete();
						}
						if (deleted) {
							mFilesDeleted.add(path);
							// delete from db
							boolean useCategory = false;
							Category category = null;

							if (useCategory) {
								category.deleteFile(path);
							}
							mDeletedAudioList.add(path);
							removeDataFromDB(path, FileEngine.TYPE_AUDIO);
						} else {
							mFilesNotDeleted.add(path);
						}
					}

				}

			}
		}, mFileDeleteTaskCallback);
	}

	/**
	 * Deletes audio files grouped under album keys; only the paths are used, and results from all
	 * groups go into one pair of lists.
	 */
	public void deleteAudioFiles(final Map<String, ArrayList<String>> fileMap) {
		if (null == mFilesNotDeleted) {
			mFilesNotDeleted = new ArrayList<String>();
		}
		if (null == mFilesDeleted) {
			mFilesDeleted = new ArrayList<String>();
		}

		mFilesNotDeleted.clear();
		mFilesDeleted.clear();

		asyncExecute(new Runnable() {

			@Override
			public void run() {
				synchronized (mFilesDeleted) {
					Set<Entry<String, ArrayList<String>>> entrySet = fileMap
							.entrySet();
					for (Entry<String, ArrayList<String>> entry : entrySet) {
						String album = entry.getKey();
						ArrayList<String> files = entry.getValue();
						for (String path : files) {
							File file = new File(path);
							boolean deleted = true;
							if (file.exists()) {
								deleted = file.delete();
							}
							if (deleted) {
								mFilesDeleted.add(path);
								// delete from db
								boolean useCategory = false;
								Category category = null;
								if (useCategory) {
									category.deleteFile(path);
								}
								mDeletedAudioList.add(path);
								removeDataFromDB(path, FileEngine.TYPE_AUDIO);
							} else {
								mFilesNotDeleted.add(path);
							}
						}
					}

				}

			}
		}, mFileDeleteTaskCallback);
	}

	/**
	 * Removes the MediaStore row whose _data column equals the path, which is bound as an
	 * argument; types without a table leave uri null, so nothing is deleted.
	 */
	private void removeDataFromDB(String path, int type) {
		Uri uri = null;
		String where = null;
		switch (type) {
		case TYPE_AUDIO:
			uri = Audio.Media.EXTERNAL_CONTENT_URI;
			where = "_data=?";

			break;
		case TYPE_VIDEO:
			uri = Video.Media.EXTERNAL_CONTENT_URI;
			where = "_data=?";
			break;
		case TYPE_IMAGE:
			uri = Images.Media.EXTERNAL_CONTENT_URI;
			where = "_data=?";
			break;
		case TYPE_DOC:
			break;
		case TYPE_ZIP:
			break;
		}

		if (null != uri && null != where) {
			mContext.getContentResolver()
					.delete(uri, where, new String[] { path });
		}
	}

	/**
	 * Returns the album name of the audio row with that _id, or null when the row is absent.
	 */
	public String getAlbumBucket(int dbId) {
		final String volumeName = "external";
		String where = Audio.Media._ID + "='" + dbId + "'";
		String column[] = { Audio.AlbumColumns.ALBUM };

		Uri uri = Audio.Media.getContentUri(volumeName);

		Cursor cur = null;
		try {
			cur = mContext.getContentResolver().query(uri, column, where, null,
					null);
			if (null == cur) {
				return null;
			}
			if (!cur.moveToFirst()) {
				return null;
			}
			return DbUtil.getString(cur, AlbumColumns.ALBUM);
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
	}

	/**
	 * Reads the MIME type of a row by _id from the audio, video or image table that type picks;
	 * any other type returns null without querying.
	 */
	public String getMimeType(int dbId, int type) {
		final String volumeName = "external";
		String where = Audio.Media._ID + "='" + dbId + "'";
		String column[] = { MediaStore.MediaColumns.MIME_TYPE };

		Uri uri = null;
		switch (type) {
		case TYPE_AUDIO:
			uri = Audio.Media.getContentUri(volumeName);
			break;
		case TYPE_VIDEO:
			uri = Video.Media.getContentUri(volumeName);
			break;
		case TYPE_IMAGE:
			uri = Images.Media.getContentUri(volumeName);
			break;
		}
		if (null == uri) {
			return null;
		}
		Cursor cur = null;
		try {
			cur = mContext.getContentResolver().query(uri, column, where, null,
					null);
			if (null == cur) {
				return null;
			}
			if (!cur.moveToFirst()) {
				return null;
			}
			return DbUtil.getString(cur, MediaStore.MediaColumns.MIME_TYPE);
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
	}

	public void setFileObserver(FileObserver fileObserver) {
		mFileObserver = fileObserver;
	}

	/**
	 * Reports the batch result lists to the observer after the delete task ends, then drops the
	 * task from mTaskList.
	 */
	private FileManageTask.TaskCallBack mFileDeleteTaskCallback = new FileManageTask.TaskCallBack() {
		@Override
		public void onPreExecute(FileManageTask task) {
			showProgressDialog();
		}

		@Override
		public Object doInBackground(FileManageTask task) {
			return null;
		}

		@Override
		public void onPostExecute(FileManageTask task) {
			mFileObserver.deleteFinished(mFilesDeleted, mFilesNotDeleted);
			mTaskList.remove(task);
		}
	};

	/**
	 * On completion of initAudio, dismissProgressDialog starts sort and save unless an early
	 * return was flagged.
	 */
	private FileManageTask.TaskCallBack mInitDataTaskCallback = new FileManageTask.TaskCallBack() {

		@Override
		public void onPreExecute(FileManageTask task) {
			showProgressDialog();
		}

		@Override
		public Object doInBackground(FileManageTask task) {
			return null;
		}

		@Override
		public void onPostExecute(FileManageTask task) {
			dismissProgressDialog();
			mTaskList.remove(task);
		}
	};

	private void showProgressDialog() {
	}

	/**
	 * Starts the sort step of the load chain; mIsReturnRunable true means the previous step found
	 * nothing new.
	 */
	private void dismissProgressDialog() {
		if (!mIsReturnRunable) {
			SortAllAudio();
		}
	}

	/**
	 * The identity of these runnable fields matters: checkIfAsyncTaskRunning compares
	 * task.runnable by reference, so each kind of job must be queued with the same instance.
	 */
	private Runnable mCompareAudioRunnable = new Runnable() {
		public synchronized void run() {
			FileEngine.this.compareData();
		}
	};

	private Runnable mInitAudioRunnable = new Runnable() {

		@Override
		public void run() {
			FileEngine.this.initAudio();
		}

	};

	/**
	 * Sends a media-mounted broadcast for the external storage root to the system media provider's
	 * scanner receiver; refreshing is set first so that the scanner-finished broadcast, caught by
	 * MediaScanReceiver, starts compareData.
	 */
	public void scanSDCard() {
		setRefreshing(true);
		Intent intent2 = new Intent(Intent.ACTION_MEDIA_MOUNTED);
		java.lang.Object uri = MediaStore.getMediaScannerUri();
		uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		intent2.setClassName("com.android.providers.media",
				"com.android.providers.media.MediaScannerReceiver");

		intent2.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
		mContext.sendBroadcast(intent2);
	}

	/**
	 * Turning refreshing on clears any earlier quit request so it cannot swallow this scan's
	 * result; the observer, when set, mirrors the state.
	 */
	public void setRefreshing(boolean refreshing) {
		mRefreshing = refreshing;
		if (refreshing) {
			mIsQuitRefresh = false;
		}
		if (null != mFileObserver) {
			mFileObserver.setRefreshing(mRefreshing);
		}
	}

	/**
	 * Leaving the initing state marks the end of the load chain: the observer refreshes and the
	 * refresh music type is set true in the music settings.
	 */
	private void setInitingData(boolean initing) {
		mInitingData = initing;
		if (mFileObserver != null && !initing) {
			// refresh only when init finished.
			mFileObserver.notifyDataChanged();
			MusicSettingSharedPreferences.getInstance(mContext)
					.setRefreshMusicType(true);
		}
	}

	/**
	 * Returns the initing flag whatever the type: true while a load chain started by refreshAudio
	 * is still running.
	 */
	public boolean isMediaDataInited(int type) {
		return mInitingData;
	}

	/**
	 * A call with isFirst false always reloads from MediaStore; on a first call the stored
	 * "refresh_music_type" flag picks the path.
	 */
	public void refreshMediaData(boolean isFirst) {

		if (!isFirst) {
			refreshAudio();
		} else {

			int mode = Context.MODE_PRIVATE;
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences("desk", mode);
			boolean isFirstCreate = sharedPreferences.getBoolean(
					"refresh_music_type", false);
			if (isFirstCreate) {
				// 直接读取自己的数据库
				refreshMusic();
			} else {
				// 从媒体库加载，排序后存进自己的数据库
				refreshAudio();
			}
		}

	}

	/**
	 * check if runnable is running
	 */
	private boolean checkIfAsyncTaskRunning(Runnable runnable) {
		// Only listed tasks count, and each callback removes its task on completion, so a finished
		// job no longer blocks a new one.
		if (null != runnable) {
			for (FileManageTask task : mTaskList) {
				if (task.runnable == runnable) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Rebuilds mAllFiles from every MediaStore audio row via AudioFile.getInfo with no duration
	 * filter, unlike compareData; an empty result tells the observer there is no data.
	 */
	private synchronized void initAudio() {
		mIsReturnRunable = false;
		if (mAllFiles.size() > 0) {
			mAllFiles.clear();
		}
		Uri uri = Media.EXTERNAL_CONTENT_URI;
		String column[] = { Media._ID, Media.DATA, Media.DISPLAY_NAME,
				Media.SIZE, Media.DATE_ADDED, Media.DATE_MODIFIED,
				Media.DURATION, Media.ARTIST, Media.ALBUM, Media.ALBUM_ID,
				Media.MIME_TYPE, Media.TITLE };
		Cursor cur = null;
		try {
			String where = buildSelectionByCategory(TYPE_AUDIO);
			cur = mContext.getContentResolver().query(uri, column, where, null,
					null);
			if (null == cur) {
				return;
			}
			if (!cur.moveToFirst()) {
				return;
			}
			do {
				AudioFile af = AudioFile.getInfo(cur);
				if (af != null) {
					mAllFiles.add(af);
				}

			} while (cur.moveToNext());
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
		if (mAllFiles.size() < 1) {
			mFileObserver.queryNoData();
			return;
		}
	}

	// 写入自己的数据库
	private void addToMyselfSql() {
		// Save step of the chain, skipped while a save is still listed; AddOverCallBack ends the
		// chain.
		if (!checkIfAsyncTaskRunning(addMusicRunnable)) {
			asyncExecute(addMusicRunnable, AddOverCallBack);
		}
	}

	/**
	 * Turns the sorted list into one ContentValues per track under MediaStore column names (author
	 * to artist, displayName to title, fileName to _display_name) and hands them to DataProvider
	 * in one call.
	 */
	private Runnable addMusicRunnable = new Runnable() {

		@Override
		public void run() {

			Log.i("ly", "addMusicRunnable");
			int length = mSortMusicFile.size();
			Cursor cur = DataProvider.getInstance(mContext)
					.queryAllMusicMessage();
			cur.moveToFirst();
			if (cur.getCount() > 0 && cur.isNull(cur.getColumnCount())) {
				DataProvider.getInstance(mContext).deletAllMusic();
			}

			ArrayList<ContentValues> cvs = new ArrayList<ContentValues>();
			for (int i = 0; i < length; i++) {
				AudioFile af = mSortMusicFile.get(i);
				ContentValues cv = new ContentValues();
				cv.put("_id", af.dbId);
				cv.put("_data", af.fullFilePath);
				cv.put("_display_name", af.fileName);
				cv.put("_size", af.fileSize);
				cv.put("date_added", af.createDate);
				cv.put("date_modified", af.modifiedDate);
				cv.put("duration", af.duration);
				cv.put("artist", af.author);
				cv.put("album", af.album);
				cv.put("album_id", af.albumId);
				cv.put("mime_type", af.mimeType);
				cv.put("title", af.displayName);
				cvs.add(cv);
			}
			DataProvider.getInstance(mContext).AddAllMusicMessage(cvs);
		}
	};

	private FileManageTask.TaskCallBack AddOverCallBack = new FileManageTask.TaskCallBack() {

		@Override
		public void onPreExecute(FileManageTask task) {
		}

		@Override
		public void onPostExecute(FileManageTask task) {
			setInitingData(false);
			mTaskList.remove(task);
		}

		@Override
		public Object doInBackground(FileManageTask task) {
			return null;
		}
	};

	/**
	 * Loads the private table into mAllFiles with AudioFile.getMySelfInfo; an empty or null cursor
	 * leaves mAllFiles empty, and the sorted copy is cleared only when rows exist.
	 */
	private synchronized void queryAllMusicMessage() {
		Cursor cur = DataProvider.getInstance(mContext).queryAllMusicMessage();
		if (mAllFiles.size() > 0) {
			mAllFiles.clear();
		}
		try {
			if (null != cur) {
				if (!cur.moveToFirst()) {

				} else {
					if (mSortMusicFile != null) {
						mSortMusicFile.clear();
					}
					do {
						AudioFile af = AudioFile.getMySelfInfo(cur);
						if (af != null) {
							mAllFiles.add(af);
						}
					} while (cur.moveToNext());

				}
			}
		} finally {
			if (null != cur) {
				cur.close();
			}
		}
	}

	private Runnable queryAllMusicRunnable = new Runnable() {

		@Override
		public void run() {
			queryAllMusicMessage();
		}
	};

	/**
	 * Reads the private table on a task unless one is listed; queryOverCallBack then tells the
	 * observer the query finished, with no sort or save.
	 */
	private void refreshMusic() {
		if (!checkIfAsyncTaskRunning(queryAllMusicRunnable)) {
			asyncExecute(queryAllMusicRunnable, queryOverCallBack);
		}
	}

	private FileManageTask.TaskCallBack queryOverCallBack = new FileManageTask.TaskCallBack() {

		@Override
		public void onPreExecute(FileManageTask task) {
		}

		@Override
		public void onPostExecute(FileManageTask task) {
			mFileObserver.queryOverMusic();
			mTaskList.remove(task);
		}

		@Override
		public Object doInBackground(FileManageTask task) {
			return null;
		}
	};

	/**
	 * Sort step, skipped while a sort is listed; its callback starts the save.
	 */
	private void SortAllAudio() {

		if (!checkIfAsyncTaskRunning(SortAllAudioRunnable)) {
			asyncExecute(SortAllAudioRunnable, SortAllAudioCallBack);
		}
	}

	private FileManageTask.TaskCallBack SortAllAudioCallBack = new FileManageTask.TaskCallBack() {

		@Override
		public Object doInBackground(FileManageTask task) {
			return null;
		}

		@Override
		public void onPostExecute(FileManageTask task) {
			addToMyselfSql();
			mTaskList.remove(task);
		}

		@Override
		public void onPreExecute(FileManageTask task) {
		}

	};

	/**
	 * Copies the live list, then sorts the copy in place by the
	 * "media_management_music_files_item" value (default 2) from the "desk" preferences; SortUtils
	 * gets the context before MusicUtils sorts.
	 */
	private Runnable SortAllAudioRunnable = new Runnable() {

		@Override
		public void run() {

			Log.i("ly", "SortAllAudioRunnable");
			if (mSortMusicFile != null) {
				mSortMusicFile.clear();
			}
			mSortMusicFile.addAll(mAllFiles);

			int sortType = 0;
			if (mSortMusicFile != null) {
				SharedPreferences sharedPreferences = mContext
						.getSharedPreferences("desk", Context.MODE_PRIVATE);
				sortType = sharedPreferences
						.getInt(
								"media_management_music_files_item",
								2);
				SortUtils.setContext(mContext);
				MusicUtils.sortPlayListItems(sortType, mSortMusicFile);
			}
		}
	};

	/**
	 * Returns true only when mTaskList is empty, that is, when no tracked job is pending.
	 */
	public boolean isRunableRunning() {
		return mTaskList.size() == 0;
	}

}
