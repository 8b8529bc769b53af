/*
 * Bridges a music widget's view callback to a playback service, either through the bound
 * IMusicPlayService binder or, in local mode, through startService intents that carry command
 * extras. The constructor registers six broadcast receivers and reports unmounted storage, then
 * binds or resumes local playback depending on its flag. Playlist state (currentPlayList,
 * currentFileId, currentFile, currentIndex, playListIds) lives in fields shared with the
 * receivers, the handler and the service connection, each of which is created with this
 * controller. To play a chosen track, callers set the playlist and file id and then call
 * setSuspended(false), which builds the id array and hands it to the service through
 * playCurrentFile and setPlayListAt. release unregisters the receivers; unbinding from the service
 * is a separate call to unbindMusicService.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.controller;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.contract.PlayerContract;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview.OnModeChangeListener;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.CursorHelper;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlayService;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Several fields have package access rather than private, and the receivers, the cover handler and
 * the service connection are all constructed with a reference to this controller.
 */
public class MusicPlayerController
        implements PlayerContract,
        OnModeChangeListener {

    /**
     * True after resumeLocalPlayback and false after bindMusicService; playNext, playPrevious,
     * loadCover and findPlayList branch on it, sending intent extras or reading local data when it
     * is set.
     */
    boolean localMode;
    /**
     * Set by createPlayList and read by removeFilesFromList to decide whether to clear the
     * service's list flag.
     */
    private boolean needRefresh;
    boolean isReady;
    Drawable defaultCover;
    boolean isLoaded;
    /**
     * Raw duration from the service; updateInfo divides it by 1000 before formatting it into
     * durationText.
     */
    private long cachedDuration;
    /**
     * Built by setSuspended(false) from the current playlist's files in list order, so entry i is
     * the dbId of file i; currentIndex indexes into it when setPlayListAt is called.
     */
    private long[] playListIds;
    AudioFile currentFile;
    /**
     * Target track id, matched against AudioFile.dbId; set by setCurrentFileId, or by
     * restoreCurrentFile when it falls back to the first song.
     */
    long currentFileId;
    /**
     * Position of currentFile, either in playListIds (setSuspended) or in the service's favorite
     * song list (restoreCurrentFile).
     */
    private int currentIndex;
    PlayListInfo currentPlayList;
    /**
     * Last list returned by getFavoriteSongList; when a later call fails, getAllFiles returns this
     * older value, or null if none was ever loaded.
     */
    private ArrayList cachedList;

    private BroadcastReceiver playChangedReceiver;
    private BroadcastReceiver loadingFinishReceiver;
    private BroadcastReceiver mediaMountReceiver;
    private BroadcastReceiver deleteReceiver;
    private BroadcastReceiver refreshingReceiver;

    /**
     * Holds the last value read by getCurrentPosition; it starts at 0 and is kept unchanged while
     * the service is unbound or a call fails.
     */
    long currentPosition;
    /**
     * Null until the service connection assigns it; the methods below that test it return their
     * default value in that case.
     */
    IMusicPlayService musicService = null;
    private String artistName = "", albumName = "";
    String songTitle = "";
    /**
     * Both start at "0:00"; updateInfo resets elapsedText only when asked and rebuilds
     * durationText on every successful call.
     */
    private String elapsedText = "0:00", durationText = "0:00";
    /**
     * isPlaying is a cached copy that isPlaying(), togglePlayPause and playCurrentFile update;
     * isSuspended stops playCurrentFile from pushing a new playlist to the service.
     */
    private boolean isPlaying = false, isEnabled = true, isSuspended = false;
    private BroadcastReceiver noMusicReceiver = null;
    int pendingCount = 0;
    long lastPlayedId = -1L;
    /**
     * Cleared when unbindMusicService runs.
     */
    private ArrayList pendingList = new ArrayList();
    final Handler handler = new AlbumCoverHandler(this);
    /**
     * The same connection object serves bindMusicService, setSuspended(true) and
     * unbindMusicService.
     */
    private ServiceConnection serviceConnection = new PlayServiceConnection(this);
    Context context;
    PlayerCallback callback;

    /**
     * Receivers are registered before any service start so broadcasts sent by the service are not
     * missed. With flag true the controller binds; with flag false it stays unbound in local mode.
     * In local mode, unmounted storage makes isExternalStorageOut fire twice, once here and once
     * in resumeLocalPlayback.
     */
    public MusicPlayerController(Context context, PlayerCallback musicplayerview, boolean flag) {
        this.context = context;
        callback = musicplayerview;
        registerMediaEjectReceiver();
        registerPlayChangedReceiver();
        registerRefreshingReceiver();
        registerDeleteReceiver();
        registerNoMusicReceiver();
        registerLoadingFinishReceiver();
        if (isStorageUnmounted()) {
            callback.isExternalStorageOut();
        }
        if (flag) {
            bindMusicService();
        } else {
            resumeLocalPlayback();
        }
    }

    /**
     * Unlike the other register methods, this one is guarded by a null check, so calling it again
     * does nothing until release nulls the field; being public, it can register the receiver again
     * after release.
     */
    public void registerNoMusicReceiver() {
        if (noMusicReceiver == null) {
            noMusicReceiver = new PlayAllReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("list_no_music_play");
            context.registerReceiver(this.noMusicReceiver, filter);
        }
    }

    final boolean isStorageUnmounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED; every other state, including
        // read-only mounts, counts as unmounted here.
        return !Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Starts the music service if needed and binds to it.
     */
    final void bindMusicService() {
        // Cleared first so that playNext, playPrevious and loadCover use the binder from now on.
        localMode = false;
        // The running check uses the service's class name, while the intents below address it by
        // an action string.
        boolean flag = isServiceRunning("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService");
        // Starting the service explicitly keeps it running after the widget unbinds, since a
        // started service outlives its bindings until it is stopped.
        if (!flag) {
            Intent intent1 = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            context.startService(intent1);
        }
        Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
        // BIND_AUTO_CREATE creates the service if the explicit startService above did not.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Never binds: it checks, in order, storage, then whether any audio file exists, then whether
     * the service is already running (which it asks to resend its play message), and otherwise
     * reports refreshing and starts the service. The last branch runs only when a callback is set,
     * so after release nothing is started there.
     */
    private void resumeLocalPlayback() {
        localMode = true;
        if (isStorageUnmounted()) {
            callback.isExternalStorageOut();
        } else if (queryLocalFiles(false).size() <= 0) {
            callback.isZeroMusic();
        } else if (isServiceRunning("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService")) {
            Intent intent1 = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            intent1.putExtra("resend_play_music_message", true);
            context.startService(intent1);
        } else if (callback != null) {
            callback.isRefreshing();
            Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            context.startService(intent);
        }
    }

    /**
     * Whether a service with the given class name is running.
     */
    public boolean isServiceRunning(String s) {
        boolean running = false;
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) context.getSystemService("activity"))
                .getRunningServices(Integer.MAX_VALUE);
        if (runningServices != null && runningServices.size() > 0) {
            int k = 0;
            try {
                for (; k < runningServices.size(); k++) {
                    if (runningServices.get(k).service.getClassName().equals(s)) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
            }
        }
        return running;
    }

    /**
     * Reads the service's playlist id into currentPosition; when unbound or on RemoteException the
     * last cached value is returned.
     */
    public long getCurrentPosition() {
        if (musicService != null) {
            try {
                currentPosition = musicService.getPlaylistId();
            } catch (RemoteException e) {
            }
        }
        return currentPosition;
    }

    /**
     * Seeks to a fraction of the track length, truncated to a long; for example f = 0.25 with a
     * duration of 200000 seeks to 50000. f is not clamped. If the cached isPlaying is false,
     * togglePlayPause then checks the service's actual state and starts or pauses it.
     */
    public void seekToFraction(float f) {
        if (musicService != null) {
            try {
                long pos = (long) (musicService.getDuration() * f);
                musicService.seekTo(pos);

                if (!isPlaying) {
                    togglePlayPause();
                }
            } catch (RemoteException re) {
            }
        }
    }

    /**
     * Returns 0 when unbound or when the binder call fails.
     */
    public long getDuration() {
        long duration = 0L;
        if (musicService != null) {
            try {
                duration = musicService.getDuration();
            } catch (RemoteException e) {
            }

        }
        return duration;
    }

    /**
     * Each call starts a new thread running a PlayCommand built with this controller; there is no
     * reuse or queueing between calls.
     */
    public void reloadPlayListAsync() {
        Thread t = new Thread(new PlayCommand(this));
        t.start();
    }

    /**
     * Each call starts a new thread running a PauseCommand built with this controller.
     */
    public void reloadInfoAsync() {
        Thread t = new Thread(new PauseCommand(this));
        t.start();
    }

    /**
     * Only delegates, so every play request costs a thread start.
     */
    public void play() {
        reloadPlayListAsync();
    }

    public void pause() {
        reloadInfoAsync();
    }

    public void restartPlayService() {
        resumeLocalPlayback();
    }

    public boolean isServiceMissing(String s) {
        return !isServiceRunning(s);
    }

    /**
     * Does nothing in local mode or while unbound.
     */
    public void stop() {
        if (musicService != null) {
            try {
                musicService.stop();
            } catch (RemoteException re) {
            }
        }
    }

    /**
     * In local mode the command goes as a boolean extra on a startService intent; when bound it
     * goes through the binder; when neither applies, nothing happens.
     */
    public void playNext() {
        if (localMode) {
            Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            intent.putExtra("musicplayservice_next", true);
            context.startService(intent);
        } else if (musicService != null) {
            try {
                musicService.next();

            } catch (RemoteException re) {
            }

        }
    }

    public void playPrevious() {
        if (localMode) {
            Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            intent.putExtra("musicplayservice_prev", true);
            context.startService(intent);
        } else if (musicService != null) {
            try {
                musicService.prev();
            } catch (RemoteException re) {
            }

        }
    }

    /**
     * Refreshes the cache from the service when bound; otherwise, or on failure, returns the
     * cached flag.
     */
    public boolean isPlaying() {
        if (musicService != null) {
            try {
                isPlaying = musicService.isPlaying();
            } catch (RemoteException e) {
            }
        }
        return isPlaying;
    }

    /**
     * Returns -1 when the service is not bound.
     */
    public long getCurrentFileId() {
        // The service id is narrowed to int and widened back, so only its low 32 bits are kept; a
        // RemoteException leaves the result at 0 rather than -1.
        long id1 = 0;
        if (musicService == null) {
            id1 = -1;
        } else {
            try {
                id1 = (int) musicService.getCurrentTrackId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return id1;
    }

    /**
     * Unbinds from the service and clears the pending items.
     */
    public synchronized void unbindMusicService() {
        // Must follow a successful bind, because Android throws IllegalArgumentException when
        // unbinding a connection that is not bound.
        context.unbindService(serviceConnection);

        if (pendingList != null) {
            pendingList.clear();
        }
    }

    /**
     * Resets the state and unregisters all receivers.
     */
    public void release() {
        isPlaying = false;
        isEnabled = false;
        isLoaded = false;
        currentFile = null;
        currentPlayList = null;
        callback = null;

        if (playChangedReceiver != null) {
            context.unregisterReceiver(playChangedReceiver);
            playChangedReceiver = null;
        }

        if (loadingFinishReceiver != null) {
            context.unregisterReceiver(loadingFinishReceiver);
            loadingFinishReceiver = null;
        }

        if (mediaMountReceiver != null) {
            context.unregisterReceiver(mediaMountReceiver);
            mediaMountReceiver = null;
        }

        if (deleteReceiver != null) {
            context.unregisterReceiver(deleteReceiver);
            deleteReceiver = null;
        }

        if (refreshingReceiver != null) {
            context.unregisterReceiver(refreshingReceiver);
            refreshingReceiver = null;
        }

        if (noMusicReceiver != null) {
            context.unregisterReceiver(noMusicReceiver);
            noMusicReceiver = null;
        }
    }

    /**
     * When not suspended, marks the current file in the current playlist and plays it;
     * otherwise binds the service again if it is not bound.
     */
    public void setSuspended(boolean b) {
        ArrayList array = null;
        // Stored before the branch so that playCurrentFile, reached below, sees the new value.
        isSuspended = b;
        // Example: files with dbIds 7, 9, 12 and currentFileId 9 give playListIds {7, 9, 12},
        // currentIndex 1 and that file marked playing. The loop has no break, so with duplicate
        // ids the last match wins; with no match, currentFile keeps the old file (now unmarked)
        // and currentIndex is left as it was.
        if (!b) {
            if (currentFile != null) {
                currentFile.mIsPlaying = false;
            }
            if (currentPlayList != null) {
                if (currentPlayList instanceof PlayListInfo) {
                    array = currentPlayList.files;
                }

                if (array != null && array.size() > 0) {
                    int size = array.size();
                    playListIds = new long[size];
                    for (int i = 0; i < size; ++i) {
                        AudioFile file = (AudioFile) array.get(i);
                        playListIds[i] = file.dbId;
                        if (currentFileId == file.dbId) {
                            currentFile = file;
                            currentFile.mIsPlaying = true;
                            currentIndex = i;
                        }
                    }
                    if (musicService != null) {
                        playCurrentFile();
                    }
                }
            }
        } else if (musicService == null){
            Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Both branches need a current file. Local mode loads the cover from that file's own ids;
     * bound mode asks the service for its current track and album ids. Either way loading runs on
     * a new thread, and a RemoteException skips it.
     */
    private void loadCover () {
        if (currentFile != null) {
            if (localMode) {
                long id1 = currentFile.dbId;
                long albumId1 = currentFile.albumId;
                new Thread(new CoverLoader(this, id1, albumId1)).start();
            } else if (musicService != null) {
                if (currentFile != null) {
                    try {
                        long cureentId = musicService.getCurrentTrackId();
                        long albumId = musicService.getAlbumId();
                        new Thread(new SafeCoverLoader(this, cureentId, albumId)).start();
                    } catch (RemoteException e) {
                    }
                }
            }
        }
    }

    /**
     * Plays the current file.
     */
    public void playCurrentFile() {
        if (musicService != null) {
            if (currentFile != null) {
                if (musicService != null) {
                    if (!isSuspended) {
                        try {
                            setPlayListAt(playListIds, currentIndex);
                            if (currentPlayList != null) {
                                if (currentPlayList instanceof PlayListInfo) {
                                    musicService.setPlaylistId(currentPlayList.id);
                                    musicService.setResumeFlag(false);
                                } else {
                                    musicService.setResumeFlag(true);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    isPlaying = true;

                    loadCover();

                    // release nulls this receiver, so playing again after release registers a
                    // fresh one.
                    if (playChangedReceiver == null) {
                        registerPlayChangedReceiver();
                    }
                }
            }
        }
    }

    /**
     * Example: ids {7, 9, 12} and index 1. If the service is already on track 9, only the list is
     * replaced and play resumes without moving position; on any other track, setPlaylistAt jumps
     * to index 1. The first comparison reads playListIds[index], so index must be in range,
     * otherwise the exception is swallowed and nothing plays.
     */
    public void setPlayListAt(long[] playListIds, int index) {
        if (musicService != null && musicService != null) {
            try {
                long managerId = musicService.getCurrentTrackId();
                if (managerId == playListIds[index]) {
                    musicService.setPlaylist(playListIds);
                    musicService.play();
                    return;
                }
                if (index < 0) {
                    index = 0;
                }
                if (index > playListIds.length - 1) {
                    index = playListIds.length - 1;
                }
                musicService.setPlaylistAt(playListIds, index);
                musicService.play();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Always creates and registers a new receiver, so callers must make sure the field is null
     * first (playCurrentFile checks this) to avoid a second registration.
     */
    private void registerPlayChangedReceiver() {
        playChangedReceiver = new PlayChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("next_music_media_play_changed");
        context.registerReceiver(this.playChangedReceiver, filter);
    }

    private void registerRefreshingReceiver() {
        refreshingReceiver = new LoadDataReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("is_refreshing");
        context.registerReceiver(this.refreshingReceiver, filter);
    }

    private void registerLoadingFinishReceiver() {
        loadingFinishReceiver = new LoadingFinishReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Loading_Finish");
        context.registerReceiver(loadingFinishReceiver, intentFilter);
    }

    private void registerDeleteReceiver() {
        deleteReceiver = new DeleteFilesReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("delet_music_files");
        context.registerReceiver(deleteReceiver, filter);
    }

    /**
     * Looks up currentFileId in the service's unsorted favorite song list and records its index
     * and file. Only when currentFile is still null after the search does it fall back to entry 0
     * and adopt that entry's id; a non-null currentFile with no match is kept. An empty or null
     * list changes nothing, and RemoteException goes to the caller.
     */
    final void restoreCurrentFile() throws RemoteException {
        if (musicService != null) {
            ArrayList arraylist = (ArrayList) musicService.getFavoriteSongList(false);
            if (arraylist != null) {
                int i = arraylist.size();
                if (i > 0) {
                    for (int j = 0; ; j++) {
                        if (j >= i) {
                            break;
                        }
                        AudioFile musicfileinfo = (AudioFile) arraylist.get(j);
                        long id = currentFileId;
                        long dbId = musicfileinfo.dbId;
                        if (id == dbId) {
                            currentIndex = j;
                            currentFile = musicfileinfo;
                            break;
                        }
                    }

                    if (currentFile == null) {
                        currentFile = (AudioFile) arraylist.get(0);
                        currentIndex = 0;
                        currentFileId = currentFile.dbId;
                    }
                }
            }
        }
    }

    /**
     * Reads the service's real state, not the cache, so the cached flag is corrected each time.
     */
    final void togglePlayPause () {
        try {
            if (musicService != null) {
                if (musicService.isPlaying()) {
                    isPlaying = false;
                    musicService.pause();
                } else {
                    isPlaying = true;
                    musicService.play();
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pulls title, artist, album and duration from the service, replacing "<unknown>", empty or
     * null names with localized defaults. For example, a duration of 215000 is passed to
     * formatTime as 215. A RemoteException partway through keeps the fields already updated and
     * leaves isLoaded unchanged.
     */
    final void updateInfo(boolean resetElapsed) {
        if (musicService != null) {
            if (currentFile != null) {
                try {
                    songTitle = musicService.getTrackTitle();
                    artistName = musicService.getArtistName();
                    if ("<unknown>".equals(artistName) || "".equals(artistName) || artistName == null) {
                        artistName = context.getResources().getString(R.string.unknown_artist_name);
                    }
                    albumName = musicService.getAlbumName();
                    if ("<unknown>".equals(albumName) || "".equals(albumName) || albumName == null) {
                        albumName = context.getResources().getString(R.string.unknown_album_name);
                    }
                    if (resetElapsed) {
                        elapsedText = "0:00";
                    }
                    cachedDuration = musicService.getDuration();
                    durationText = AlbumArtLoader.formatTime(context, cachedDuration / 1000L);
                    loadCover();
                    isLoaded = true;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the playlist typed as its FileInfo supertype.
     */
    public FileInfo getCurrentPlayList()

    {
        return currentPlayList;
    }

    /**
     * Same service value as getCurrentPosition but without caching; a RemoteException gives 0.
     */
    public long getServicePosition()

    {
        try {
            return musicService.getPlaylistId();
        } catch (RemoteException e) {
        }
        return 0;
    }


    /**
     * Set this and the file id before calling setSuspended(false), which reads both.
     */
    public void setCurrentPlayList(PlayListInfo playListInfo) {
        currentPlayList = playListInfo;
    }

    public void setCurrentFileId(long fileId) {
        currentFileId = fileId;
    }

    @Override
    public void onModeChanged(int mode) {
        setRepeatMode(mode);
    }

    /**
     * Mode 0 turns looping off and sets service play mode 2; mode 1 turns looping on and leaves
     * the play mode unchanged; mode 2 turns looping off and sets play mode 1. Any other value is
     * ignored. The preference is saved only when bound and only after the service calls succeed.
     */
    public void setRepeatMode(int mode) {
        try {
            if (musicService != null) {
                switch (mode) {
                    case 0:
                        if (musicService.isLooping()) {
                            musicService.setLooping(false);
                        }
                        musicService.setPlayMode(2);
                        MusicPreferences.getInstance(context).setPlayType(0);
                        break;

                    case 1:
                        musicService.setLooping(true);
                        MusicPreferences.getInstance(context).setPlayType(1);
                        break;

                    case 2:
                        if (musicService.isLooping()) {
                            musicService.setLooping(false);
                        }
                        musicService.setPlayMode(1);
                        MusicPreferences.getInstance(context).setPlayType(2);
                        break;

                    default:
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * With the service unbound or failing, the previously cached list is returned instead.
     */
    public List getAllFiles(boolean sorted) {
        try {
            cachedList = (ArrayList) musicService.getFavoriteSongList(sorted);
        } catch (Exception e) {
        }
        return cachedList;
    }

    /**
     * Returns null when the binder call fails or the service is unbound.
     */
    public List getPlayListFiles(PlayListInfo info) {
        ArrayList list = null;
        try {
            list = (ArrayList) musicService.getPlaylistSongList(info.id);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Null when unbound or on failure; callers below treat null as no lists.
     */
    public ArrayList getPlayLists(boolean sorted) {
        ArrayList lists = null;
        if (musicService != null) {
            try {
                lists = (ArrayList) musicService.getAllSongList(sorted);

            } catch (Exception e) {
            }
        }
        return lists;
    }

    /**
     * When bound with list type 0, or for id 5 in any mode, the id is looked up among the
     * service's lists, and a miss gives null. Otherwise, with a service and context, id 1 is built
     * locally and other ids follow the saved list type: 0 loads from the database, 1 searches
     * album playlists, 2 searches author playlists, and any other type gives an empty list.
     * Example: local mode, type 1, id 42 returns the album playlist with id 42 or a new empty
     * PlayListInfo.
     */
    public PlayListInfo findPlayList(long listId, boolean sorted)
    {
        PlayListInfo info = null;
        int listType = context.getSharedPreferences("desk", 3).getInt("media_play_list_type", 0);
        // If getPlayLists returns null here, control falls to the final return with info still
        // null.
        if (!localMode && listType == 0) {
            ArrayList lists = getPlayLists(sorted);
            if (lists != null) {
                Iterator iterator = lists.iterator();
                while (iterator.hasNext()) {
                    info = (PlayListInfo) iterator.next();
                    if (info.id == listId) {
                        return info;
                    }
                }
                info = null;
                return info;
            }
        } else if (listId == 5L) {
            ArrayList lists = getPlayLists(sorted);
            if (lists != null) {
                Iterator iterator = lists.iterator();
                while (iterator.hasNext()) {
                    info = (PlayListInfo) iterator.next();
                    if (info.id == listId) {
                        return info;
                    }
                }
                info = null;
                return info;
            }
        } else if (context != null && musicService != null) {
            if (listId == 1L) {
                info = loadPlayList(1L, sorted);
            } else if (listId == 5L) {
                info = loadPlayList(5L, false);
            } else {
                // returned when no matching list is found
                PlayListInfo emptyInfo = new PlayListInfo();
                switch (listType) {
                    case 0:
                        info = loadPlayList(listId, false);
                        break;
                    case 1: {
                        info = emptyInfo;
                        ArrayList lists = getAlbumPlaylists();
                        if (lists != null) {
                            Iterator iterator = lists.iterator();
                            while (iterator.hasNext()) {
                                PlayListInfo candidate = (PlayListInfo) iterator.next();
                                if (candidate.id == listId) {
                                    info = candidate;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        info = emptyInfo;
                        ArrayList lists = getAuthorPlaylists();
                        if (lists != null) {
                            Iterator iterator = lists.iterator();
                            while (iterator.hasNext()) {
                                PlayListInfo candidate = (PlayListInfo) iterator.next();
                                if (candidate.id == listId) {
                                    info = candidate;
                                    break;
                                }
                            }
                        }
                        break;
                    }
                    default:
                        info = emptyInfo;
                        break;
                }
            }
        }
        return info;
    }

    /**
     * RemoteException is swallowed, so callers get no sign that the add failed.
     */
    public void addFilesToList(long listId, long[] fileIds) {
        try {
            musicService.addToPlaylist(listId, fileIds);
        } catch (RemoteException re) {
        }
    }

    public boolean removeFilesFromList(long listId, long[] fileIds) {
        boolean flag = false;
        try {
            flag = musicService.removeFromPlaylist(listId, fileIds);
            // Once a playlist has been created, the next successful call here turns the service
            // flag off through setListDirty(false); needRefresh is never reset on that path.
            if (needRefresh) {
                setListDirty(false);
            } else {
                needRefresh = false;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Marks needRefresh only when the binder call returns without a RemoteException.
     */
    public PlayListInfo createPlayList(String name) {
        PlayListInfo info = null;
        try {
            info = musicService.getPlayListInfo(name);
            needRefresh = true;
        } catch (RemoteException re) {
        }
        return info;
    }

    /**
     * Returns the service's getPosition value, or 0 when unbound or failing.
     */
    public long getQueueLength() {
        long length = 0L;
        if (musicService != null) {
            try {
                length = musicService.getPosition();
            } catch (RemoteException re) {
            }
        }
        return length;
    }

    /**
     * Passes the list straight to the service's deleteFromDatabase.
     */
    public void setQueue(List list) {
        try {
            musicService.deleteFromDatabase(list);
        } catch (RemoteException re) {
        }
    }

    public int getPlayMode() {
        // Reads a saved integer from the "desk" preferences, defaulting to 0 when it is absent.
        return context.getSharedPreferences("desk", 3).getInt("meida_play_type", 0);
    }

    /**
     * Sent as a broadcast rather than stopService, so it takes effect only if a receiver for this
     * action is registered.
     */
    public void killPlayService() {
        Intent intent = new Intent();
        intent.setAction("kill_play_service");
        context.sendBroadcast(intent);
    }

    private void registerMediaEjectReceiver() {
        mediaMountReceiver = new MediaMountReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.MEDIA_EJECT");
        filter.addAction("android.intent.action.MEDIA_MOUNTED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        // Media broadcasts carry a file: URI as their data; without this scheme the filter would
        // not match them.
        filter.addDataScheme("file");
        context.registerReceiver(mediaMountReceiver, filter);
    }

    public void renamePlayList(long id, String name) {
        if (musicService != null) {
            try {
                musicService.renamePlaylist(id, name);
            } catch (RemoteException re) {
            }
        }
    }

    /**
     * Forwards the list to the service's setFileList; nothing happens while unbound.
     */
    public void deleteFiles(List list) {
        if (musicService != null) {
            try {
                musicService.setFileList(list);
            } catch (RemoteException re) {
            }
        }
    }

    /**
     * Null when unbound or on RemoteException; findPlayList then falls back to an empty list.
     */
    public ArrayList getAlbumPlaylists() {
        if (musicService != null) {
            try {
                return (ArrayList) musicService.getPlaylistInfos();
            } catch (RemoteException re) {
            }
        }
        return null;
    }

    public ArrayList getAuthorPlaylists() {
        if (musicService != null) {
            try {
                return (ArrayList) musicService.getPresetPlaylists();
            } catch (RemoteException re) {
            }
        }
        return null;
    }

    /**
     * Queries all audio files, sorted by the saved order when requested.
     */
    public ArrayList queryLocalFiles(boolean sorted) {
        Cursor cursor = MusicDataManager.getInstance(context).queryAllAudioFiles();
        ArrayList files = new ArrayList();

        try {
            if (!cursor.moveToFirst()) {
                return files;
            }
            do {
                AudioFile file = AudioFile.getMySelfInfo(cursor);
                if (file != null) {
                    files.add(file);
                }
            } while (cursor.moveToNext());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (sorted) {
            int i = context.getSharedPreferences("desk", 3).getInt("media_management_music_files_item", 2);
            AlbumArtLoader.sortFiles(i, files);
        }
        return files;
    }

    public AudioFile getFileById(Long id) {
        // The Long argument is unboxed here, so it must not be null.
        Cursor cursor = MusicDataManager.getInstance(context).queryAudioFileById(id.longValue());
        // The cursor is closed on every path.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return AudioFile.getMySelfInfo(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Adds the file of each id in order; getFileById returns null for ids whose file is gone, and
     * those ids are skipped.
     */
    private void addFilesById(ArrayList files, ArrayList fileIds) {
        for (int i = 0; i < fileIds.size(); i++) {
            AudioFile file = getFileById((Long) fileIds.get(i));
            if (file != null) {
                files.add(file);
            }
        }
    }

    /**
     * Id 1 stands for all local files in saved sort order; other ids read the "fileid" column of
     * that playlist's rows. Ids are boxed Longs in row order, and the list is empty when the query
     * returns no cursor.
     */
    public ArrayList getFileIdsInList(long listId) {
        ArrayList arrayList = new ArrayList();
        if (listId == 1) {
            ArrayList arraylist = queryLocalFiles(true);
            int size = arraylist.size();
            for (int i = 0; i < size; i++) {
                AudioFile info = (AudioFile) arraylist.get(i);
                arrayList.add(info.dbId);
            }
            return arrayList;
        }
        Cursor cursor = MusicDataManager.getInstance(context).queryFilesInPlaylist(listId);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    do {
                        long fileId = CursorHelper.getLong(cursor, "fileid");
                        arrayList.add(fileId);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
        }
        return arrayList;
    }

    public ArrayList getRecentlyAddedFiles() {
        // Seconds since the epoch minus 86400, so files created within the last day are kept; for
        // example, at 1000000000 s the cutoff is 999913600.
        return getFilesAddedSince(System.currentTimeMillis() / 1000L - 86400L);
    }

    /**
     * Ids 1, 5, 3 and 2 are built-in lists (all, favorites, recently added, recently played)
     * assembled locally; any other id is read from the playlist table. An id with no table row
     * returns an empty PlayListInfo with default fields. The sorted flag is ignored for ids 3 and
     * 5.
     */
    public PlayListInfo loadPlayList(long listId, boolean sorted) {
        PlayListInfo info;

        if (listId == 1L) {
            info = new PlayListInfo();
            info.id = 1L;
            info.type = 1;
            info.name = context.getString(R.string.playlist_all);
            info.createListDate = 0L;
            info.updateDate = 0L;
            info.isHide = 0;
            info.files.addAll(queryLocalFiles(sorted));
        }
        else if (listId == 5L) {
            info = new PlayListInfo();
            info.id = 5L;
            info.type = 6;
            info.name = context.getString(R.string.playlist_my_love);
            info.createListDate = 0L;
            info.updateDate = 0L;
            info.isHide = 0;
            ArrayList fileIds = getFileIdsInList(5L);
            // Ids whose files no longer exist are dropped, so the list can be shorter than its
            // stored id count.
            addFilesById(info.files, fileIds);
            return info;
        }
        else if (listId == 3L) {
            info = new PlayListInfo();
            info.id = 3L;
            info.type = 3;
            info.name = context.getString(R.string.playlist_recent_add);
            info.createListDate = 0L;
            info.updateDate = 0L;
            info.isHide = 0;
            info.files.addAll(getRecentlyAddedFiles());
        }
        else if (listId == 2L) {
            info = new PlayListInfo();
            info.id = 2L;
            info.type = 2;
            info.name = context.getString(R.string.playlist_recent_play);
            info.createListDate = 0L;
            info.updateDate = 0L;
            info.isHide = 0;
            ArrayList fileIds = getFileIdsInList(2L);
            addFilesById(info.files, fileIds);
            if (sorted) {
                // Recently played lists use sort code 4, user lists below use 0, and recently
                // added lists always use 3.
                AlbumArtLoader.sortFiles(4, info.files);
            }
            return info;
        } else {
            info = new PlayListInfo();
            Cursor cursor = MusicDataManager.getInstance(context).queryPlaylist(listId);
            if ((cursor != null) && (cursor.moveToFirst())) {
                info.id = CursorHelper.getLong(cursor, "id");
                info.type = 5;
                info.name = CursorHelper.getString(cursor, "name");
                info.createListDate = CursorHelper.getLong(cursor, "cdate");
                info.updateDate = CursorHelper.getLong(cursor, "udate");
                info.isHide = 0;
                ArrayList fileIds = getFileIdsInList(listId);
                // a user playlist without files is removed
                if (fileIds.size() == 0) {
                    // The header fields filled above are still returned after the row is removed.
                    MusicDataManager.getInstance(context).removePlaylist(listId);
                }
                addFilesById(info.files, fileIds);
                if (sorted) {
                    AlbumArtLoader.sortFiles(0, info.files);
                }
                return info;
            }
        }
        return info;
    }


    /**
     * Starts from the unsorted local file list, removes files whose createDate is before the
     * cutoff, then sorts the rest with code 3.
     */
    private ArrayList getFilesAddedSince(long since) {
        ArrayList files = queryLocalFiles(false);
        if (files != null) {
            Iterator iterator = files.iterator();
            while (iterator.hasNext()) {
                if (((FileInfo) iterator.next()).createDate < since) {
                    iterator.remove();
                }
            }
        } else {
            files = new ArrayList();
        }
        AlbumArtLoader.sortFiles(3, files);
        return files;
    }


    /**
     * Reports the service's list-dirty flag; false when the call fails.
     */
    public boolean isShuffleOn() {
        try {
            return musicService.isListDirty();
        } catch (RemoteException re) {
        }
        return false;
    }

    public void setListDirty(boolean dirty) {
        try {
            musicService.setListDirty(dirty);
        } catch (RemoteException re) {
        }
    }

    /**
     * Searches the service's sorted lists without stopping at the first match, so the last list
     * with that id is used. Its file ids go to the service in an explicit intent; no match or no
     * lists sends nothing, while a matching list with no files still sends an empty array.
     */
    public void playList(long listId) {
        if (context != null) {
            ArrayList lists = getPlayLists(true);
            if (lists == null) {
                return;
            }
            PlayListInfo info = null;
            Iterator iterator = lists.iterator();
            while (iterator.hasNext()) {
                PlayListInfo candidate = (PlayListInfo) iterator.next();
                if (candidate.id == listId) {
                    info = candidate;
                }
            }
            if (info != null) {
                long[] fileIds = new long[info.files.size()];
                for (int i = 0; i < info.files.size(); i++) {
                    fileIds[i] = ((AudioFile) info.files.get(i)).dbId;
                }
                Intent intent = new Intent(context, MusicPlaybackService.class);
                intent.putExtra("change_playlistandpos", fileIds);
                context.startService(intent);
            }
        }
    }


    /**
     * Any exception, including one raised while unbound, is printed and swallowed.
     */
    public void adjustVolume(int streamType, int index, int flags) {
        try {
            musicService.adjustVolume(streamType, index, flags);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getVolume(int streamType) {
        int i = 0;
        try {
            i = musicService.getVolume(streamType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Null when the call fails.
     */
    public int[] getBandLevelRange() {
        int[] orders = null;
        try {
            orders = musicService.getBandLevelRange();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return orders;
    }


    public void setBandLevel(int band, int level) {
        try {
            musicService.setBandLevel(band, level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the call fails.
     */
    public int getNumberOfBands() {
        int result = 0;
        try {
            result = musicService.getNumberOfBands();
        } catch (RemoteException rE) {
        }
        return result;
    }

    /**
     * On RemoteException the band argument itself is returned in place of a frequency.
     */
    public int getCenterFreq(int band) {
        try {
            return musicService.getCenterFreq(band);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return band;
    }

    public void playAll() {
        // Takes the first list returned by the service as the one to play; nothing is played when
        // the service is unbound or returns no lists.
        ArrayList lists = getPlayLists(false);
        if (lists == null || lists.isEmpty()) {
            return;
        }
        PlayListInfo listInfo = (PlayListInfo) lists.get(0);
        int size = listInfo.files.size();
        if (size == 0) {
            return;
        }
        long[] fileIds = new long[size];
        for (int j = 0; j < size; j++) {
            fileIds[j] = ((AudioFile) listInfo.files.get(j)).dbId;
        }
        Intent intent = new Intent();
        intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
        intent.putExtra("musicplayservice_data", fileIds);
        // The position extra carries the first file's dbId, not an index, and the list id is
        // always 1 whichever list was taken.
        intent.putExtra("musicplayservice_data_pos", ((AudioFile) listInfo.files.get(0)).dbId);
        intent.putExtra("musicplayservice_list_id", 1L);
        intent.putExtra("resend_play_music_message", true);
        context.startService(intent);
    }

    /**
     * False when the call fails.
     */
    public boolean isEqualizerFailed() {
        boolean result = false;
        try {
            result = musicService.isEqualizerFailed();
        } catch (RemoteException re) {
        }
        return result;
    }

    /**
     * Returns the service's isEqualizerEnabled value, or false when unbound or failing.
     */
    public boolean isRepeatOne() {
        if (musicService != null) {
            try {
                return musicService.isEqualizerEnabled();
            } catch (RemoteException re) {
            }
        }
        return false;
    }


    /**
     * Calls the service's initEqualizer; failures are printed and ignored.
     */
    public void clearPlayState() {
        try {
            musicService.initEqualizer();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
