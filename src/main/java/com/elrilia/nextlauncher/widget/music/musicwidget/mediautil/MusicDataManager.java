/*
 * Keeps an in-memory list of device audio tracks, read from the MediaStore external audio table,
 * and mirrors it into a local database through the data-package MusicDataManager singleton. It
 * also groups that list into album and artist playlists. Slow work runs as FileManageTask objects
 * held in taskQueue; each schedule method adds a task only if its shared Runnable is not already
 * queued, and the paired callbacks remove the finished task and may queue the next step. Results
 * reach the UI through the ScanListener's onStart and onStop and a "data_refresh_over" broadcast.
 * setListener must be called before any scan or load, because those paths call listener without a
 * null check.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import org.farng.mp3.MP3File;
import org.farng.mp3.id3.AbstractID3v2;
import org.farng.mp3.id3.ID3v1;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据管理；用来读取并缓存音乐文件的信息
 */
public class MusicDataManager {
    /**
     * Used for content queries, string resources, broadcasts and the receiver registration, so it
     * must outlive this manager until release runs.
     */
    Context context;
    /**
     * Receives onStart when data is usable and onStop when no music was found.
     */
    public ScanListener listener;
    /**
     * Maps album name to PlayListInfo. It is null until buildAlbumPlaylists first runs and null
     * again after release.
     */
    private ConcurrentHashMap albumPlaylists;
    private ConcurrentHashMap authorPlaylists;
    /**
     * Live FileManageTask objects in start order. enqueueTask caps the list at ten, and each
     * callback removes its own task, so an empty list means no work is running.
     */
    ArrayList taskQueue;
    public Object lock;
    private ArrayList tempFiles;
    /**
     * The number of MediaStore rows that the last scanMediaFiles run found missing from the cache.
     * It is zero when nothing new or nothing at all was found.
     */
    private int newFileCount;
    ArrayList failedFiles;
    /**
     * The master track list that scans, loads, deletes and playlist builds all work on.
     * getAudioFiles hands out copies of it.
     */
    ArrayList audioFiles;

    /**
     * A snapshot of audioFiles, taken at the start of each scanMediaFiles run.
     */
    private ArrayList pendingFiles;
    /**
     * False while a scan or load is running, and true once one ends with a final answer.
     * notifyOrRefresh reads it to choose between queuing another refresh and broadcasting the
     * result.
     */
    private boolean dataReady;
    boolean refreshPending;
    /**
     * The Runnables and callbacks below are passed to enqueueTask in pairs: loadTask with
     * loadCallback, updateTask with updateCallback, playTask with playCallback, and refreshTask
     * with refreshCallback. deleteCallback goes with each DeleteFilesRunnable.
     */
    private MediaCallback dataCallback;
    private Runnable scanTask;
    private MediaCallback deleteCallback;
    private Runnable loadTask;
    private MediaCallback loadCallback;
    private Runnable updateTask;
    private MediaCallback updateCallback;
    private BroadcastReceiver scanReceiver;
    private Runnable playTask;
    private MediaCallback playCallback;
    private MediaCallback refreshCallback;
    private Runnable refreshTask;
    private boolean scanning;

    /**
     * Every callback and runnable receives this instance, so it can reach the package-private
     * methods. The receiver is registered last, after the lists it feeds into exist.
     */
    public MusicDataManager(Context ctx) {
        super();
        albumPlaylists = null;
        authorPlaylists = null;
        taskQueue = new ArrayList();
        lock = new Object();

        tempFiles = new ArrayList();
        failedFiles = new ArrayList();
        audioFiles = new ArrayList();
        pendingFiles = new ArrayList();
        dataCallback = new RefreshCallback(this);
        scanTask = new SyncRunnable(this);
        deleteCallback = new ScanCompleteCallback(this);
        loadTask = new ReloadRunnable(this);
        loadCallback = new ScanCleanupCallback(this);
        updateTask = new DatabaseSyncRunnable(this);
        updateCallback = new ScanStopCallback(this);
        playTask = new RefreshRunnable(this);
        playCallback = new ScanFinishCallback(this);
        refreshCallback = new UpdateCallback(this);
        refreshTask = new FileListRefresher(this);

        context = ctx;
        registerScanReceiver();
    }

    /**
     * Compares the current MediaStore rows with the cached list. New tracks of at least 45 seconds
     * get their tags read and are appended, and cached tracks that are no longer in the store are
     * dropped. Because the method is synchronized on this instance, it never overlaps
     * loadAllAudioFiles, loadFromCache, enqueueTask or release.
     */
    final synchronized void scanMediaFiles() {
        dataReady = false;
        if(scanning) {
            listener.onStart();
            dataReady = true;
            return;
        }
        Uri uri;
        Cursor cursor;
        if(pendingFiles.size() > 0)
            pendingFiles.clear();
        // The copy is taken before any change, so pendingFiles holds the cache as it was before
        // this run.
        pendingFiles.addAll(getAudioFiles());

        ArrayList filesList = new ArrayList();
        uri = MediaStore.Audio.Media.getContentUri("external");
        // The same twelve columns are requested in loadAllAudioFiles and addFileByPath, and
        // addFileByPath writes them back as database keys.
        String projection[] = {
            "_id", "_data", "_display_name", "_size", "date_added", "date_modified", "duration",
            "artist", "album", "album_id", "mime_type", "title"
        };
        cursor = null;

        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            // Returns with dataReady still false and no listener call.
            if(cursor == null)
                return;
            // An empty store empties the cache, may wipe the database copy, and signals onStop for
            // "no music".
            if(cursor.getCount() == 0) {
                audioFiles.clear();
                Cursor cAD = com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).queryAllAudioFiles();
                cAD.moveToFirst();
                if(cAD.getCount() > 0) {
                    int lastColumn = cAD.getColumnCount();
                    if(cAD.isNull(lastColumn))
                        com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).deleteAllAudioFiles();
                }
                dataReady = true;
                listener.onStop();
                return;
            }
            if(!cursor.moveToFirst())
                return;
            do {
                AudioFile info = AudioFile.getMySelfInfo(cursor);
                // MediaStore duration is in milliseconds, so 45000L keeps tracks of 45 seconds or
                // longer. A 30000 ms clip is skipped, and so are rows that getMySelfInfo turns
                // into null.
                if(info != null && info.duration >= 45000L)
                    filesList.add(info);
            } while(cursor.moveToNext());
        }
        finally {
            if(cursor != null)
                cursor.close();
        }

        // Every row was too short or unreadable, so this takes the same cleanup path as an empty
        // store. newFileCount is reset here as well.
        if(filesList.size() == 0) {
            audioFiles.clear();
            Cursor cursor1 = com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).queryAllAudioFiles();
            cursor1.moveToFirst();
            if(cursor1.getCount() > 0) {
                int columnCount = cursor1.getColumnCount();
                if(cursor1.isNull(columnCount))
                    com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).deleteAllAudioFiles();
            }
            listener.onStop();
            dataReady = true;
            filesList.clear();
            newFileCount = 0;
            return;
        }

        // This is a two-way difference by dbId. Walking both lists from the end lets remove(i) and
        // remove(j) run without skipping items. Afterwards filesList holds tracks that are new to
        // the cache and list holds cached tracks that are gone. Example: store {1,2,3} and cache
        // {2,4} give filesList {1,3} and list {4}.
        ArrayList list = new ArrayList();
        list.addAll(getAudioFiles());
        for(int i = filesList.size() - 1; i >= 0; i--) {
            AudioFile info1 = (AudioFile)filesList.get(i);
            for(int j = list.size() - 1; j >= 0; j--) {
                AudioFile info2 = (AudioFile)list.get(j);
                if(info1.dbId == info2.dbId) {
                    filesList.remove(i);
                    // break stops at the first match, so if a dbId appears twice in the cache only
                    // one copy is paired off.
                    list.remove(j);
                    break;
                }
            }

        }

        // Nothing was added or removed, so the listener gets onStart with the unchanged list.
        if(filesList.size() == 0 && list.size() == 0) {
            listener.onStart();
            dataReady = true;
            list.clear();
            filesList.clear();
            newFileCount = 0;
            return;
        }

        if(filesList.size() > 0)
            for(int i = 0; i < filesList.size(); i++) {
                AudioFile info2 = (AudioFile)filesList.get(i);
                // Re-queries the single row by _id. Album, title or artist can then be filled from
                // it when the tags leave them blank.
                Cursor cursor1 = context.getContentResolver().query(
                    uri, projection, (new StringBuilder("_id = "))
                        .append(info2.dbId).toString(),
                    null, null);
                MP3File reader = null;
                try {
                    // If reading fails, the trace is printed and only the MediaStore values are
                    // used.
                    reader = new MP3File(info2.fullFilePath);
                } catch(Exception exception) {
                    exception.printStackTrace();
                }
                if(reader != null) {
                    AbstractID3v2 v2Tag = reader.getID3v2Tag();
                    ID3v1 v1Tag = reader.getID3v1Tag();
                    // An ID3v1 tag takes priority; ID3v2 is read only when there is no v1 tag.
                    if(v1Tag != null) {
                        info2.author = v1Tag.getArtist();
                        info2.displayName = v1Tag.getTitle();
                    } else
                    if(v2Tag != null) {
                        info2.author = v2Tag.getLeadArtist();
                        info2.displayName = v2Tag.getSongTitle();
                    }
                }
                // A new track is added only when its single-row query returned a row.
                if(cursor1 != null && cursor1.moveToFirst()) {
                    // Blank means null or all whitespace. An empty store value becomes "", so the
                    // field is never left null.
                    if(info2.album == null || info2.album.toString().trim().length() < 1) {
                        String album = CursorHelper.getString(cursor1, "album");
                        if(TextUtils.isEmpty(album))
                            info2.album = "";
                        else
                            info2.album = album;
                    }
                    if(info2.displayName == null || info2.displayName.toString().trim().length() < 1) {
                        String displayName = CursorHelper.getString(cursor1, "title");
                        if(TextUtils.isEmpty(displayName))
                            info2.displayName = "";
                        else
                            info2.displayName = displayName;
                    }
                    if(info2.author == null || info2.author.toString().trim().length() < 1) {
                        String artist = CursorHelper.getString(cursor1, "artist");
                        if(TextUtils.isEmpty(artist))
                            info2.author = "";
                        else
                            info2.author = artist;
                    }
                    audioFiles.add(info2);
                    cursor1.close();
                }
            }

        // Counts every new row, including any whose row lookup failed and was therefore not added.
        newFileCount = filesList.size();
        // Cached tracks that left the store are removed only after the additions.
        if(list.size() > 0)
            audioFiles.removeAll(list);
        list.clear();
        filesList.clear();
    }

    /**
     * The copy is shallow, so callers can add to it or remove from it without touching the cache,
     * but the AudioFile objects themselves are shared.
     */
    public ArrayList getAudioFiles() {
        return (ArrayList)audioFiles.clone();
    }

    /**
     * Rebuilds the album map from audioFiles in list order. Ids start at 6 and rise by one for
     * each new album: albums A, B, A give A→6 with two files and B→7. Every entry gets the
     * playlist_new string as its name and keeps the album in filePath.
     */
    public void buildAlbumPlaylists() {
        if(albumPlaylists == null)
            albumPlaylists = new ConcurrentHashMap();
        // An empty cache leaves an empty but non-null map.
        if(audioFiles.size() == 0)
            albumPlaylists.clear();
        else {
            albumPlaylists.clear();
            int idRecord = 5;
            for(int i = 0; i < audioFiles.size(); i++) {
                AudioFile audioFile = (AudioFile)audioFiles.get(i);
                if(audioFile != null)
                    if(albumPlaylists.containsKey(audioFile.album)) {
                        PlayListInfo tmpListInfo = (PlayListInfo)albumPlaylists.get(audioFile.album);
                        tmpListInfo.files.add(audioFile);
                    } else {
                        PlayListInfo playlistInfo = new PlayListInfo();
                        idRecord++;
                        playlistInfo.id = idRecord;
                        playlistInfo.filePath = audioFile.album;
                        playlistInfo.type = 7;
                        playlistInfo.name = context.getString(R.string.playlist_new);
                        playlistInfo.isHide = 0;
                        playlistInfo.files.add(audioFile);
                        albumPlaylists.put(audioFile.album, playlistInfo);
                    }
            }

        }
    }

    /**
     * Returns a fresh list, which is empty before the first build. Its order follows
     * ConcurrentHashMap iteration, not the order in which albums were first seen.
     */
    public ArrayList getAlbumPlaylists() {
        ArrayList tmpList = new ArrayList();
        if(albumPlaylists != null) {
            Collection infoCollection = albumPlaylists.values();
            if(infoCollection != null && !infoCollection.isEmpty())
                tmpList.addAll(infoCollection);
        }
        return tmpList;
    }

    /**
     * Groups tracks by author the same way, with type 8. When audioFiles is empty, the map is left
     * as it was rather than cleared.
     */
    public void buildAuthorPlaylists() {
        if(authorPlaylists == null)
            authorPlaylists = new ConcurrentHashMap();
        if(audioFiles.size() != 0) {
            authorPlaylists.clear();
            int idRecord = 5;
            for(int i = 0; i < audioFiles.size(); i++) {
                AudioFile audioFile = (AudioFile)audioFiles.get(i);
                if(authorPlaylists.containsKey(audioFile.author)) {
                    PlayListInfo playlistInfo1 = (PlayListInfo)authorPlaylists.get(audioFile.author);
                    playlistInfo1.files.add(audioFile);
                } else {
                    PlayListInfo playlistInfo1 = new PlayListInfo();
                    idRecord++;
                    playlistInfo1.id = idRecord;
                    playlistInfo1.filePath = audioFile.author;
                    playlistInfo1.type = 8;
                    playlistInfo1.name = context.getString(R.string.playlist_new);
                    playlistInfo1.isHide = 0;
                    playlistInfo1.files.add(audioFile);
                    authorPlaylists.put(audioFile.author, playlistInfo1);
                }
            }

        }
    }

    public ArrayList getAuthorPlaylists() {
        ArrayList tmpList = new ArrayList();
        if(authorPlaylists != null) {
            Collection infoCollection = authorPlaylists.values();
            if(infoCollection != null && !infoCollection.isEmpty())
                tmpList.addAll(infoCollection);
        }
        return tmpList;
    }

    /**
     * Starts the task at once. When ten are already live, the oldest is removed and cancelled
     * first: adding an eleventh cancels the task at index 0, and the size stays at ten.
     */
    private synchronized void enqueueTask(Runnable runnable, MediaCallback callback) {
        if(taskQueue.size() >= 10)
            ((FileManageTask)taskQueue.remove(0)).cancel();
        FileManageTask fmt = new FileManageTask(runnable, callback);
        taskQueue.add(fmt);
        fmt.start();
    }

    /**
     * paths holds AudioFile objects, matched by dbId; an empty list does nothing. The tracks leave
     * the cache first, their ids are then deleted from the database, and finally a
     * DeleteFilesRunnable task is started. The two counters are zeroed before that task starts.
     */
    public void deleteFiles(ArrayList paths) {
        if(paths.size() > 0) {
            int pathCount = paths.size();
            processedCount = 0;
            successCount = 0;
            ArrayList tmplist = new ArrayList();
            // Collects the cached objects themselves, so removeAll is given items that really sit
            // in audioFiles.
            for(int i = 0; i < audioFiles.size(); i++) {
                AudioFile file1 = (AudioFile)audioFiles.get(i);
                for(int j = 0; j < paths.size(); j++) {
                    AudioFile file2 = (AudioFile)paths.get(j);
                    if(file1.dbId == file2.dbId)
                        tmplist.add(file1);
                }

            }

            audioFiles.removeAll(tmplist);
            // The array covers every requested id, including ids that were not in the cache.
            int[] idArray = new int[pathCount];
            for(int i = 0; i < pathCount; i++) {
                AudioFile audioFile = (AudioFile)paths.get(i);
                idArray[i] = audioFile.dbId;
            }

            com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).deleteAudioFiles(idArray);
            enqueueTask(new DeleteFilesRunnable(this, pathCount, paths), deleteCallback);

        }
    }


    int processedCount;

    int successCount;

    public void setListener(ScanListener l) {
        listener = l;
    }

    /**
     * Called from RefreshCallback.onRemoved. It queues another refresh while data is not ready,
     * and otherwise sends the result broadcast.
     */
    final void notifyOrRefresh() {
        if(!dataReady)
            scheduleRefresh();
        else
            broadcastRefreshOver();
    }

    public void onResume() {

    }

    /**
     * Acts only when a listener is set and loaded is false: it signals onStart, sets the refresh
     * type flag in MusicPreferences, and broadcasts the result.
     */
    final void handleScanResult(boolean loaded) {
        if(listener != null && !loaded) {
            listener.onStart();
            MusicPreferences.getInstance(context).setRefreshMusicType(true);
            broadcastRefreshOver();
        }
    }

    /**
     * false queues the load task. true reads "refresh_music_type" from the "desk" preferences: if
     * it is set, playTask is queued; otherwise the listener gets onStart at once with the data
     * already held.
     */
    public void refresh(boolean load) {
        if(!load) {
            scheduleLoad();
        } else {
            boolean refresh = context.getSharedPreferences("desk", 3).getBoolean("refresh_music_type", false);
            if(refresh) {
                schedulePlay();
                return;
            }
            listener.onStart();
            return;
        }
    }

    /**
     * Compares by identity, so only the shared Runnable field counts. This is what stops
     * scheduleLoad and the others from queuing a second copy while one is live. A null target is
     * never reported as queued.
     */
    private boolean isTaskQueued(Runnable target) {
        if(target != null) {
            for(Iterator it = taskQueue.iterator(); it.hasNext();) {
                FileManageTask task = (FileManageTask)it.next();
                if(task.runnable == target)
                    return true;
            }

        }
        return false;
    }

    private synchronized void scheduleLoad() {
        if(!isTaskQueued(loadTask))
            enqueueTask(loadTask, loadCallback);
    }

    /**
     * Rebuilds audioFiles straight from MediaStore with AudioFile.getInfo. There is no duration
     * filter and no tag reading. Any exception while reading is swallowed, and the rows added up
     * to that point are kept.
     */
    final synchronized void loadAllAudioFiles() {
        Cursor cursor = null;
        if(audioFiles.size() > 0)
            audioFiles.clear();
        dataReady = false;
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String projection[] = {
            "_id", "_data", "_display_name", "_size", "date_added", "date_modified", "duration",
            "artist", "album", "album_id", "mime_type", "title"
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if(cursor == null || !cursor.moveToFirst())
                return;
            do {
                AudioFile audioFile = AudioFile.getInfo(cursor);
                if(audioFile != null)
                    audioFiles.add(audioFile);
            } while(cursor.moveToNext());
        }
        catch(Exception exception) { }
        finally {
            if(cursor != null)
                cursor.close();
        }

        // onStop and dataReady=true happen only when nothing was loaded; with tracks found,
        // dataReady stays false.
        if(audioFiles.size() < 1) {
            listener.onStop();
            dataReady = true;
        }

    }

    /**
     * UpdateCallback, which is refreshTask's callback, calls this when that task ends, so each
     * refresh is followed by an update unless one is already live.
     */
    final void scheduleUpdate() {
        if(!isTaskQueued(updateTask))
            enqueueTask(updateTask, updateCallback);
    }

    /**
     * Replaces audioFiles with the rows stored in the local database. A null or empty cursor
     * leaves the cache empty, and failedFiles is cleared only when at least one row exists.
     */
    final synchronized void loadFromCache() {
        Cursor cursor = com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).queryAllAudioFiles();
        if(audioFiles.size() > 0)
            audioFiles.clear();
        try {
            if(cursor == null || !cursor.moveToFirst())
                return;
            if(failedFiles != null)
                failedFiles.clear();
            do {
                AudioFile audioFile = AudioFile.getMySelfInfo(cursor);
                if(audioFile != null)
                    audioFiles.add(audioFile);
            } while(cursor.moveToNext());
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Reached from refresh(true) when the refresh type preference is set.
     */
    private void schedulePlay() {
        if(!isTaskQueued(playTask))
            enqueueTask(playTask, playCallback);
    }

    private void scheduleRefresh() {
        if(!isTaskQueued(refreshTask))
            enqueueTask(refreshTask, refreshCallback);
    }

    /**
     * True only when no task is live, since every callback removes its own finished task.
     */
    public boolean isIdle() {
        if(taskQueue.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * Nulls both maps, so the next build recreates them. The receiver is unregistered at most
     * once, because the null check makes a second call skip it. All live tasks are cancelled. No
     * receiver is registered again, so scanned-file broadcasts stop being handled.
     */
    public synchronized void release() {
        if(albumPlaylists != null) {
            albumPlaylists.clear();
            albumPlaylists = null;
        }
        if(authorPlaylists != null) {
            authorPlaylists.clear();
            authorPlaylists = null;
        }
        if(scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
            scanReceiver = null;
        }
        if(taskQueue != null) {
            for(Iterator it = taskQueue.iterator(); it.hasNext();) {
                FileManageTask task = (FileManageTask)it.next();
                task.cancel();
            }

            taskQueue.clear();
        }
        tempFiles.clear();
        failedFiles.clear();
        audioFiles.clear();
        pendingFiles.clear();
    }

    /**
     * Carries the track count, plus a flag that is true only when the cache is empty.
     */
    public void broadcastRefreshOver() {
        Intent intent = new Intent("data_refresh_over");
        intent.putExtra("data_refresh_song_num", audioFiles.size());
        if(audioFiles.size() == 0)
            intent.putExtra("not_found_music_and_add_not_music", true);
        else
            intent.putExtra("not_found_music_and_add_not_music", false);
        context.sendBroadcast(intent);
    }

    /**
     * Listens only for the "scan_file_over_action" broadcast, and stays registered until release.
     */
    private void registerScanReceiver() {
        scanReceiver = new ScanResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("scan_file_over_action");
        context.registerReceiver(scanReceiver, filter);
    }

    // Called by ScanResultReceiver when a scanned file is reported.
    void addFileByPath(String filePath) {
        AudioFile audioFile = null;
        // An empty cache is filled from the database first, so the full rewrite below keeps
        // earlier tracks.
        if(audioFiles.size() == 0)
            loadFromCache();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String projection[] = {
            "_id", "_data", "_display_name", "_size", "date_added", "date_modified", "duration",
            "artist", "album", "album_id", "mime_type", "title"
        };
        Cursor cursor = null;
        try {
            // Looks up exactly one row by file path, using a bound argument. A missing row or a
            // failed query leaves audioFile null, and the method returns without changing
            // anything.
            cursor = context.getContentResolver().query(uri,
                projection, "_data = ?", new String[] { String.valueOf(filePath) }, null);
            if(cursor != null && cursor.moveToFirst())
                audioFile = AudioFile.getInfo(cursor);
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
        finally {
            if(cursor != null)
                cursor.close();
        }
        if(audioFile == null)
            return;
        // The track is appended without a duplicate check. The whole list is then sorted by the
        // saved item kind, which defaults to 2, before it is written.
        audioFiles.add(audioFile);
        int iKind = context.getSharedPreferences("desk", 3).getInt("media_management_music_files_item", 2);
        MediaQueryHelper.init(context);
        AlbumArtLoader.sortFiles(iKind, audioFiles);
        int songCount = audioFiles.size();
        Cursor cAD = com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).queryAllAudioFiles();
        cAD.moveToFirst();
        if(cAD.getCount() > 0) {
            int lastColumn = cAD.getColumnCount();
            if(cAD.isNull(lastColumn)) {
                com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).deleteAllAudioFiles();
                cAD.close();
            }
        }
        // Every cached track, not just the new one, becomes a ContentValues with the same column
        // names as the MediaStore projection, and all of them go to insertAudioFiles in one call.
        ArrayList valueList = new ArrayList();
        for(int i = 0; i < songCount; i++) {
            AudioFile info2 = (AudioFile)audioFiles.get(i);
            ContentValues values = new ContentValues();
            values.put("_id", Integer.valueOf(info2.dbId));
            values.put("_data", info2.fullFilePath);
            values.put("_display_name", info2.fileName);
            values.put("_size", Long.valueOf(info2.fileSize));
            values.put("date_added", Long.valueOf(info2.createDate));
            values.put("date_modified", Long.valueOf(info2.modifiedDate));
            values.put("duration", Long.valueOf(info2.duration));
            values.put("artist", info2.author);
            values.put("album", info2.album);
            values.put("album_id", Integer.valueOf(info2.albumId));
            values.put("mime_type", info2.mimeType);
            values.put("title", info2.displayName);
            valueList.add(values);
        }

        com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(context).insertAudioFiles(valueList);
        valueList.clear();
        // The listener learns the data is ready. The playback service is then asked to play the
        // new track by its dbId, on list id 1.
        listener.onStart();
        Intent it = new Intent();
        it.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
        it.putExtra("musicplayservice_data_pos", audioFile.dbId);
        it.putExtra("musicplayservice_list_id", 1L);
        it.putExtra("musicplayservice_play", true);
        it.putExtra("resend_play_music_message", true);
        context.startService(it);
    }
}
