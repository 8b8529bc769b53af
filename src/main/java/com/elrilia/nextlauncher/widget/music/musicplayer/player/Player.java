/*
 * Connects a music widget to two services: a data service for library and playlist queries, and a
 * playback service for transport control. The constructor registers broadcast receivers and then
 * either binds the services or starts them with intents. Binding connects the data service first
 * and the playback service only once the data binder arrives. The chosen route sets
 * mIsStartService, which decides whether later controls become binder calls or startService
 * intents. The current audio id, list position, id array and loaded PlayListInfo come from
 * SharedPreferences "desk", the "Loading_Finish" broadcast or the data service, and are pushed to
 * the UI through IMeadiaDataChange. cleanup and cleanReceiver undo the binding and the receiver
 * registration.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.player;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview.ModeSwitchView;
import com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface.IMusicListDealer;
import com.elrilia.nextlauncher.widget.music.musicplayer.plyaerinterface.IMusicPlayer;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.IDataCallBacker;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.IMusicDataService;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicSettingSharedPreferences;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.BroadCaster;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicUtils;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplay.IMusicPlaybackService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the widget's player, its mode-switch listener and its list dealer at once, so UI code
 * reaches both services through this one object. Almost every method checks whether a binder field
 * is null and silently skips or returns a default when it is.
 */
public class Player implements IMusicPlayer, ModeSwitchView.OnModeSwitchListener, IMusicListDealer,
        BroadCaster.BroadCasterObserver {
    private static final int REFRESH = 1;
    /**
     * Divisor that turns the millisecond durations from AudioFile and the playback service into
     * whole seconds for MusicUtils.makeTimeString.
     */
    private static final int ONE_THOUSAND = 1000;
    public static final int NUM_1000 = 1000;
    /**
     * Track treated as current. findCurrentPlayingInfo, readyListToPlay and
     * refreshDataLoaingFinish set it. startPlayback and ListStartPlay do nothing while it is null.
     */
    private AudioFile mInfo;
    /**
     * True after initStartService and false after initBindService. It picks the intent route or
     * the binder route in onPlay, onPause, onNext, onPre, updateAlbumCover,
     * refreshDataLoaingFinish and the media-changed receiver.
     */
    private boolean mIsStartService;
    private IMusicPlaybackService mPlayService = null;
    private IMusicDataService mDataService;
    /**
     * Set when a cover bitmap is decoded or updateTrackInfo runs, and reset by cleanReceiver.
     */
    private boolean mInvalidated;
    private Context mContext;
    private String mArtistName = "";
    private String mAlbumName = "";
    private String mTrackName = "";
    private String mCurrentTime = "0:00";
    private String mTotalTime = "0:00";
    private Drawable mAlbumCoverImg;
    private Drawable mAlbumCoverBgImg;
    private Drawable mMaskImg;
    private Drawable mRecordImg;
    private Drawable mIcAlbumImg;
    private Drawable mIcArtistImg;
    private boolean mIsPlaying = false;
    private boolean mIsRefresh = true;
    private boolean mIsBackFromNotification = false;
    /**
     * Mode code read from the stored "meida_play_type" in initStartService and sent to the
     * playback service by initPlayServiceToData.
     */
    private int mPlayMode;
    private ArrayList<AudioFile> mAllMusicList;
    private IMeadiaDataChange mIMeadiaDataChange;
    private PlayListInfo mFileInfo;
    /**
     * Index into mPlayList of the current track, clamped nowhere except in openCurrent.
     */
    private int mCurrentPosition;
    private long mDuration;
    /**
     * Database id of the current track. -1 means no id was stored, because a stored 0 is mapped to
     * -1 before use.
     */
    private long mCurrentAudioId;
    /**
     * Playlist id restored from preferences, falling back to 1 when the stored value is 0 or -1.
     * getPlayListId refreshes it from the playback service.
     */
    private long mPlayListId;
    private BroadcastReceiver mMediaChangedReceiver;
    private BroadcastReceiver mMeadiaLoadingFinish;
    private BroadcastReceiver mMusicDelReceiver;
    private BroadcastReceiver mIsRefreshingReceiver;
    /**
     * Database ids in the same order as mFileInfo.files. It is rebuilt by readyToPlay,
     * readyListToPlay and refreshDataLoaingFinish, and the services receive it with
     * mCurrentPosition as the start index.
     */
    private long[] mPlayList;
    private BroadcastReceiver mSDCardOutReceiver;
    /**
     * Message code that updateAlbumCover's worker threads post. The message's obj is the decoded
     * Bitmap, or null when no artwork was found.
     */
    private static final int ALBUM_ART_DECODED = 2;
    
    private BroadcastReceiver mUnmountReceiver = null;
    private BroadcastReceiver mNoMusicPlayForListReceiver = null;
    /**
     * Last values carried by a "delet_music_files" broadcast. They stay 0 and -1 until the first
     * such broadcast arrives.
     */
    private int delPlayPos = 0;
    private long delPlayListID = -1;
    
    /**
     * Connection to the data service. The playback service is bound from inside
     * onServiceConnected, so the playback connection normally finds mDataService already set.
     */
    private ServiceConnection dataServiceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the reference sends later calls down their null paths. onPlay rebinds when
            // it sees null here.
            mDataService = null;
            
        }
        
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDataService = IMusicDataService.Stub.asInterface(service);
            registerMediaLoadingFinishEvent();
            if (mPlayService == null) {
                // Flag value 1 is Context.BIND_AUTO_CREATE, so binding creates the playback
                // service if it is not running.
                mContext.bindService(new Intent(
                        "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService"),
                        mServiceConnection, 1);
            }  
        }
    };
    
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the Player. Cover art decoded on background threads is delivered here, so
     * mAlbumCoverImg and the UI callback change on that thread.
     */
    private final Handler mHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALBUM_ART_DECODED:
                    Log.i("ly","handleMessage");
                    // A null bitmap clears the cover but leaves mInvalidated as it was. The
                    // listener is still told, with null.
                    if(msg.obj == null){
                        Log.i("ly","null");
                        mAlbumCoverImg = null;
                    }else{
                        mAlbumCoverImg = new BitmapDrawable((Bitmap)msg.obj);
                        Log.i("ly","handleMessage1111"+mAlbumCoverImg);
                        mInvalidated = true;
                    }
                    
                    if(mIMeadiaDataChange != null){
                        Log.i("ly","handleMessage2222"+mAlbumCoverImg);
                        mIMeadiaDataChange.updataAlbumCoverImg(mAlbumCoverImg);
                    }
                    break;
            }
        }
    };

    /**
     * Connection to the playback service. When the data service is also bound, it reads the
     * service's position and audio id, resolves mInfo, and reports the playing state and the end
     * of binding. startPlayback runs afterwards in every case and does its own three-way null
     * check.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceDisconnected(ComponentName name) {
            mPlayService = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mPlayService = IMusicPlaybackService.Stub.asInterface(service);
            try {
                if (mPlayService != null && mDataService != null) {
                    // This position is replaced by findCurrentPlayingInfo when the id is found in
                    // the data service's full audio list.
                    mCurrentPosition = mPlayService.getPlayListPosition();
                    mCurrentAudioId = mPlayService.getAudioId();
                    findCurrentPlayingInfo();
                    mIsPlaying = mPlayService.isPlaying();
                    if(mIMeadiaDataChange != null){
                        mIMeadiaDataChange.updataMeaidPlayingState(mIsPlaying);
                        mIMeadiaDataChange.isPlayBindFinish();
                    }
                }
            } catch (RemoteException e) {
                // A failing remote call skips the UI updates below it, but startPlayback still
                // runs.
                e.printStackTrace();
            }
            startPlayback();
        }
    };
    
    /**
     * Binds only. No receivers are registered and no listener is set, so every listener callback
     * in this class is skipped.
     */
    public Player(Context context) {
        mContext = context;
        initBindService();
    }
    
    /**
     * iMeadiaDataChange must be non-null: it is called directly below, and the SD-card and
     * refreshing receivers call it without a null check. Receivers are registered before any
     * service starts so that broadcasts from the services are not missed. isStartMeath true binds
     * the services; false starts them with intents.
     */
    public Player(Context context, IMeadiaDataChange iMeadiaDataChange,boolean isStartMeath) {
        mContext = context;
        mIMeadiaDataChange = iMeadiaDataChange;
        
        regiestSDcardOut();
        
        registerMediaChangedEvent();
        registerIsRefreshingEvent();
        registerMusicDel();
        registerExternalStorageListener();
        registerNoMusicPlay();
        
        // The missing-storage notice is sent immediately, but binding or starting still goes
        // ahead.
        if (isNotSDCard()) {
            mIMeadiaDataChange.isExternalStorageOut();
        }
        if (isStartMeath) {
            initBindService();
        } else {
            initStartService();
        }
    }
    
    /**
     * The null guard means repeated calls register only one receiver. After a media mount, the
     * data service is started with "no_scan_sdcard" if its class is not among the running
     * services.
     */
    public void registerExternalStorageListener(){
        if (mUnmountReceiver == null) {
            mUnmountReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                        if(!isServiceRunning("com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataService")){
                            Intent intentstartservice = new Intent();
                            intentstartservice.setAction("com.go.launchershell.musicwidget.data.MusicPlayDataService");
                            intentstartservice.putExtra("no_scan_sdcard", true);
                            mContext.startService(intentstartservice);
                        }
                    }
                }
            };
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            // Mount broadcasts carry a file: URI as data. A filter with no data scheme does not
            // match intents that have data, so without this line the receiver would never fire.
            iFilter.addDataScheme("file");
            mContext.registerReceiver(mUnmountReceiver, iFilter);
        }
    }
    
    /**
     * On "list_no_music_play", asks the data service through startService to return the full music
     * list. Registration happens at most once while the field is non-null.
     */
    public void registerNoMusicPlay(){
        if (mNoMusicPlayForListReceiver == null) {
            mNoMusicPlayForListReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Intent intentdata = new Intent("com.go.launchershell.musicwidget.data.MusicPlayDataService");
                    intentdata.putExtra("return_all_music_list", true);
                    mContext.startService(intentdata);    
                }
            };
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction("list_no_music_play");
            mContext.registerReceiver(mNoMusicPlayForListReceiver, iFilter);
        }
    }
    
    /**
     * True for every storage state other than MEDIA_MOUNTED, including MEDIA_MOUNTED_READ_ONLY.
     */
    private boolean isNotSDCard() {
        return !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Clears mIsStartService so controls use binder calls. Only the data service is bound here;
     * the playback binding follows from dataServiceConnection.
     */
    private void initBindService() {
        mIsStartService = false;
        mContext.bindService(new Intent(
                "com.go.launchershell.musicwidget.data.MusicPlayDataService"),
                dataServiceConnection, 1);
    }

    /**
     * If playback is already running, it is asked to resend its current state. Otherwise the list
     * id, track id and mode are restored from preferences, and the data service is started with
     * the list id. The data service answers with "Loading_Finish", and refreshDataLoaingFinish
     * then pushes the list to playback via initPlayServiceToData.
     */
    public void initStartService() {
        mIsStartService = true;
        if(isServiceRunning("com.elrilia.nextlauncher.widget.music.musicwidget.musicplay.MusicPlaybackService")){
            Intent dataIntent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            dataIntent.putExtra("resend_play_music_message", true);
            mContext.startService(dataIntent);
        }else{
            SharedPreferences sp = mContext.getSharedPreferences("desk",
                    Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
            // Stored 0 or -1 gives list 1; a stored 7 gives list 7.
            if (sp.getLong("last_list_id", 0) != 0
                    && sp.getLong("last_list_id", 0) != -1) {
                mPlayListId = sp.getLong("last_list_id", 0);
            } else {
                mPlayListId = 1;
            }
            // A stored 0 becomes -1. refreshDataLoaingFinish later replaces -1 with the first
            // loaded track's id.
            if (sp.getLong("last_music_id", 0) == 0) {
                mCurrentAudioId = -1;
            } else {
                mCurrentAudioId = sp.getLong("last_music_id", 0);
            }
            mPlayMode = sp.getInt("meida_play_type", 0);
    
            Intent dataIntent = new Intent("com.go.launchershell.musicwidget.data.MusicPlayDataService");
            dataIntent.putExtra("last_music_list_id", mPlayListId);
            mContext.startService(dataIntent);
        }
        
        if (mMeadiaLoadingFinish == null) {
            registerMediaLoadingFinishEvent();
        }
    }
    
    /**
     * Matches the fully qualified class name of each running service component against
     * serviceName, not the intent action. Integer.MAX_VALUE asks for every running service.
     */
    public boolean isServiceRunning(String serviceName){  
        boolean isRunning = false;  
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList 
            = am.getRunningServices(Integer.MAX_VALUE); 
        if (!(serviceList.size()>0)) {
            return false;
        }
        for (int i=0; i<serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(serviceName) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
    
    /**
     * Refreshes the cached id from the playback service when bound. Otherwise it returns the
     * cached value: the preference-derived id, or 0 if never set.
     */
    public long getPlayListId() {
        if (mPlayService != null) {
            try {
                mPlayListId = mPlayService.getPlayListId();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mPlayListId;
    } 

    /**
     * value is a fraction of the track length. A 200000 ms track with value 0.25 seeks to 50000.
     * If the cached flag says playback is stopped, pauseOrPlay is called afterwards and starts it,
     * because the service reports not playing.
     */
    public void seekTo(float value) {
        
        if (mPlayService == null) return;
        try {
            long duration = (long)(mPlayService.duration() *value);
            mPlayService.seek(duration);
            if (!mIsPlaying) {
                pauseOrPlay();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's duration in milliseconds, or 0 when unbound or when the remote call
     * fails.
     */
    public long getMusicDuration() {
        if (mPlayService == null) return 0;
        long duration = 0;
        try {
            duration = mPlayService.duration();
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return duration;
    }

    /**
     * Runs on a new thread. In bind mode pauseOrPlay toggles, so calling this while music plays
     * pauses it. The toggle happens before the rebind check, so with no playback binder this press
     * only starts binding.
     */
    public void onPlay() {
        
        new Thread(new Runnable() {
            public void run() {
                if(mIsStartService){
                    Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
                    intent.putExtra("musicplayservice_play", true);
                    mContext.startService(intent);
                }else{
                    pauseOrPlay();
                    if (mPlayService == null || mDataService == null) {
                        initBindService();
                    }
                }
            }
        }).start();
    }

    /**
     * In bind mode this is the same toggle as onPlay, so calling it while paused resumes playback.
     */
    public void onPause() {
        new Thread(new Runnable() {
            public void run() {
                if(mIsStartService){
                    Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
                    intent.putExtra("musicplayservice_pause", true);
                    mContext.startService(intent);
                }else{
                    pauseOrPlay();
                }
            }
        }).start();
    }

    /**
     * Binder route only: in start mode it stops nothing unless a playback binder happens to be
     * set.
     */
    public void onStop() {
        if (mPlayService != null) {
            try {
                mPlayService.stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Start mode sends a "next" intent; bind mode calls the binder and does nothing when unbound.
     */
    public void onNext() {
        
        if(mIsStartService){
            Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            intent.putExtra("musicplayservice_next", true);
            mContext.startService(intent);
        }else{
            if (mPlayService != null) {
                try {
                    mPlayService.next();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirrors onNext with the "prev" extra and the binder's prev call.
     */
    public void onPre() {
        
        if(mIsStartService){
            Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
            intent.putExtra("musicplayservice_prev", true);
            mContext.startService(intent);
        }else{
            if (mPlayService != null) {
                try {
                    mPlayService.prev();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Refreshes the cached flag from the service. When unbound or on remote failure, the last
     * cached value is returned.
     */
    public boolean isMusicPlaying() {
        if (mPlayService != null) {
            try {
                mIsPlaying = mPlayService.isPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return mIsPlaying;
    }

    /**
     * Needs a bound playback service. Returns 0 when the remote call fails.
     */
    public long getCurrentMusicInfo() {
        long id = 0;
        try {
            id = (int)mPlayService.getAudioId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Unbinds only connections whose binder is set, then clears them so later calls take the null
     * paths. Synchronized so two callers cannot both unbind the same connection.
     */
    public synchronized void cleanup() {
        if (mPlayService != null) {
            mContext.unbindService(mServiceConnection);
            mPlayService = null;
        }
        if (mDataService != null) {
            mContext.unbindService(dataServiceConnection);
            mDataService = null;
        }
    }
    
    /**
     * Drops the listener and resets flags and track state before unregistering, then nulls each
     * receiver field. This makes a repeat call harmless and lets the null-guarded register methods
     * register again.
     */
    public void cleanReceiver() {
        mIsPlaying = false;
        mIsRefresh = false;
        mInvalidated = false;
        mInfo = null;
        mFileInfo = null;
        mIMeadiaDataChange = null;
        
        if (mMediaChangedReceiver != null) {
            mContext.unregisterReceiver(mMediaChangedReceiver);
            mMediaChangedReceiver = null;
        }
        if (mMeadiaLoadingFinish != null) {
            mContext.unregisterReceiver(mMeadiaLoadingFinish);
            mMeadiaLoadingFinish = null;
        }
        if (mSDCardOutReceiver != null) {
            mContext.unregisterReceiver(mSDCardOutReceiver);
            mSDCardOutReceiver = null;
        }
        if (mMusicDelReceiver != null) {
            mContext.unregisterReceiver(mMusicDelReceiver);
            mMusicDelReceiver = null;
        }
        if (mIsRefreshingReceiver != null) {
            mContext.unregisterReceiver(mIsRefreshingReceiver);
            mIsRefreshingReceiver = null;
        }
        if(mUnmountReceiver != null){
            mContext.unregisterReceiver(mUnmountReceiver);
            mUnmountReceiver = null;
        }
        if(mNoMusicPlayForListReceiver != null){
            mContext.unregisterReceiver(mNoMusicPlayForListReceiver);
            mNoMusicPlayForListReceiver = null;
        }
    }
    
    /**
     * mFileInfo must already be set, because its files are read unconditionally. When unbound, it
     * binds instead of playing now, and startPlayback then runs from
     * mServiceConnection.onServiceConnected.
     */
    public void readyToPlay(boolean isBackFromNotification) {
        mIsBackFromNotification = isBackFromNotification;
        if (mInfo != null) {
            // The previous current track stops being flagged as playing before the list is
            // rebuilt.
            mInfo.mIsPlaying = false;
        }
        ArrayList<AudioFile> files = mFileInfo.files;
        final int size = files.size();
        mPlayList = new long[size];
        for (int i = 0; i < size; i++) {
            mPlayList[i] = files.get(i).dbId;
        }
        if (mPlayService == null) {
            mContext.bindService(new Intent(
                    "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService"),
                    mServiceConnection, 1);
        } else {
            startPlayback();
        }
    }
    
    /**
     * Needs all three of playback binder, current track and data binder. Unless returning from the
     * notification, it hands the id array and start index to MusicUtils.startPlay and tags the
     * service with the list id. Failures there are swallowed, but the cover refresh and receiver
     * registration below still run.
     */
    public void startPlayback() {
        if (mPlayService != null && mInfo != null && mDataService != null) {
            if (!mIsBackFromNotification) {
                try {
                    MusicUtils.startPlay(mPlayList, mCurrentPosition);
                    if (mFileInfo != null) {
                        if (mFileInfo instanceof PlayListInfo) {
                            mPlayService.setPlayListId(mFileInfo.id);
                            mPlayService.setIsPlayByCategory(false);
                        } else {
                            mPlayService.setIsPlayByCategory(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The cached flag is reset here. The next media-changed broadcast reports the real
            // state from isMusicPlaying.
            mIsPlaying = false;
            updateAlbumCover();
            if (mMediaChangedReceiver == null) {
                registerMediaChangedEvent();
            }
        }
    }
    
    
    /**
     * Rebuilds mPlayList from the current PlayListInfo and finds mCurrentAudioId in it. Playback
     * starts only if the playback service is already bound. When returning from the notification,
     * nothing is rebuilt and the service is only bound if needed.
     */
    public void readyListToPlay(boolean isBackFromNotification) {
        mIsBackFromNotification = isBackFromNotification;
        if (!mIsBackFromNotification) {
            
            if (mInfo != null) {
                mInfo.mIsPlaying = false;
            }
            if (mFileInfo != null) {
                ArrayList<AudioFile> files = null;
                if (mFileInfo instanceof PlayListInfo) {
                    files = mFileInfo.files;
                }
                
                if (null != files && files.size() > 0) {
                    final int size = files.size();
                    mPlayList = new long[size];
                    for (int i = 0; i < size; i++) {
                        AudioFile audio = files.get(i);
                        mPlayList[i] = audio.dbId;
                        // For ids [11, 42, 57] with current id 42, mCurrentPosition becomes 1 and
                        // mInfo the second file. The loop has no break, so a later duplicate id
                        // would win. If no id matches, mInfo and mCurrentPosition keep their
                        // earlier values.
                        if (mCurrentAudioId == audio.dbId) {
                            mInfo = audio;
                            mInfo.mIsPlaying = true;
                            mCurrentPosition = i;
                        }
                    }
                    
                    if (mPlayService != null) {
                        ListStartPlay();
                    }
                }
            }
        } else {
            if (mPlayService == null) {
                mContext.bindService(new Intent(
                        "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService"),
                        mServiceConnection, 1);
            } 
        }
    }
    
    /**
     * Same flow as startPlayback, but opens through openCurrent and marks the cached state as
     * playing.
     */
    public void ListStartPlay() {
        if (mPlayService != null && mInfo != null && mDataService != null) {
            if (!mIsBackFromNotification) {
                try {
                    openCurrent(mPlayList, mCurrentPosition);
                    if (mFileInfo != null) {
                        if (mFileInfo instanceof PlayListInfo) {
                            mPlayService.setPlayListId(mFileInfo.id);
                            mPlayService.setIsPlayByCategory(false);
                        } else {
                            mPlayService.setIsPlayByCategory(true);
                        }
                    }
                } catch (Exception e) {
                }
            }
            mIsPlaying = true;
            updateAlbumCover();
            if (mMediaChangedReceiver == null) {
                registerMediaChangedEvent();
            }
        }
    }
    
    public void openCurrent(long[] list, int currentPosition) {
        if (mDataService == null || mPlayService == null) {
            return;
        }
        try {
            // If the service already holds this track, it gets the new id list and resumes before
            // the open below runs.
            if (mPlayService.getAudioId() == list[currentPosition]) {
                mPlayService.updatePlayList(list);
                mPlayService.play();
            }
            if (currentPosition < 0) {
                currentPosition = 0;
            } else if (currentPosition > list.length - 1) {
                currentPosition = list.length - 1;
            }
            mPlayService.open(list, currentPosition);
            mPlayService.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Registers a new receiver each call without a null guard; the other callers check the field
     * first. Each broadcast refreshes the playing state. On playover, it takes the new name and
     * resets the progress bar. Otherwise it handles a track change when the id differs. The id is
     * also written to the recent-play list.
     */
    private void registerMediaChangedEvent() {
        mMediaChangedReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("next_music_media_play_changed")) {
                    // getExtras() is dereferenced, so every "next_music_media_play_changed"
                    // broadcast must carry extras.
                    boolean playover = intent.getExtras().getBoolean("playover");
                    if(mIMeadiaDataChange != null){
                        mIMeadiaDataChange.updataMeaidPlayingState(isMusicPlaying());
                    }
                    if (playover) {
                        mTrackName = intent.getStringExtra("playname");
                        if(mIMeadiaDataChange != null){
                            mIMeadiaDataChange.updataMeadiaName(mTrackName);
                            mIMeadiaDataChange.isResetProcessBar(true);
                        }
                    } else {
                        long id = intent.getExtras().getLong("audioId");
                        if (id != mCurrentAudioId) {
                            mCurrentAudioId = id;
                            mTrackName = intent.getStringExtra("playname");
                            if(mIMeadiaDataChange != null){
                                mIMeadiaDataChange.updataMeadiaName(mTrackName);
                            }
                            try {
                                findCurrentPlayingInfo();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            // Passing true resets the time text and shows the default disc image
                            // until the asynchronous cover decode replaces it.
                            updateTrackInfo(true);
                            if(mIMeadiaDataChange != null){
                                // Uses the cached mPlayListId, which is not refreshed from the
                                // service here.
                                mIMeadiaDataChange.isChangeMeadiaData(getPlayListForId(mPlayListId), mInfo);
                            }
                        }
                        
                        // Runs on every non-playover broadcast, even when the id is unchanged. The
                        // recent-play entry goes through an intent in start mode or through the
                        // data binder in bind mode.
                        if(mIsStartService){
                            Intent addTorecentPlayListIntent = new Intent(
                                    "com.go.launchershell.musicwidget.data.MusicPlayDataService");
                            addTorecentPlayListIntent.putExtra("is_recent_play", mCurrentAudioId);
                            mContext.startService(addTorecentPlayListIntent);
                        }else{
                            if (mDataService != null) {
                                try {
                                    mDataService.addToRecentPlayList(mCurrentAudioId);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("next_music_media_play_changed");
        mContext.registerReceiver(mMediaChangedReceiver, filter);
    }
    
    /**
     * A "press_load_data" extra is passed to isServiceDeath; without it the listener is told a
     * refresh is under way. The listener must be non-null while this receiver is registered.
     */
    private void registerIsRefreshingEvent() {
        mIsRefreshingReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if(intent.getStringExtra("press_load_data") != null){
                    mIMeadiaDataChange.isServiceDeath(intent.getStringExtra("press_load_data"));
                }else{
                    mIMeadiaDataChange.isRefreshing();
                }
            } 
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("is_refreshing");
        mContext.registerReceiver(mIsRefreshingReceiver, filter);
    }
    
    public String getTrackName(){
        return mTrackName;
    }
    
    /**
     * True for any existing path, file or directory.
     */
    public boolean fileIsExists(String fullFilePath) {
        File f = new File(fullFilePath);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Checks are ordered: missing storage overrides everything, then "no_data_query" clears the
     * list and tells the data service "no_data", then "loadingOver" loads the result. An intent
     * with none of these is ignored.
     */
    private void registerMediaLoadingFinishEvent() {
        mMeadiaLoadingFinish = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                if (isNotSDCard()) {
                    if(mIMeadiaDataChange != null){
                        mIMeadiaDataChange.isExternalStorageOut();
                    }
                } else if (intent.getBooleanExtra("no_data_query", false)) {
                    mFileInfo = null;
                    if(mIMeadiaDataChange != null){
                        mIMeadiaDataChange.isZeroMusic();
                    }
                    Intent intentdata = new Intent("com.go.launchershell.musicwidget.data.MusicPlayDataService");
                    intentdata.putExtra("no_data", true);
                    mContext.startService(intentdata);
                } else if (intent.getBooleanExtra("loadingOver", false)) {
                    refreshDataLoaingFinish(intent);
                }
                
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("Loading_Finish");
        mContext.registerReceiver(mMeadiaLoadingFinish, filter);
    }
    
    /**
     * The intent must carry the "loadingfinish_quary_playlistinfo" extra, because mFileInfo is
     * dereferenced right after reading it. mInfo is cleared first so the fallbacks below can
     * detect that no track was chosen.
     */
    public void refreshDataLoaingFinish(Intent intent){
        mInfo = null;
        SharedPreferences sp = mContext.getSharedPreferences("desk",
                Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE); 
        // A stored 0 becomes -1, which is replaced by the first loaded track's id when the list is
        // not empty.
        if(sp.getLong("last_music_id", 0) == 0){
            mCurrentAudioId = -1; 
        }else{
            mCurrentAudioId = sp.getLong("last_music_id", 0);
        }
        boolean isGotoPause = false;
        if (intent != null) {

            mFileInfo = (PlayListInfo) intent
                    .getParcelableExtra("loadingfinish_quary_playlistinfo");

            final ArrayList<AudioFile> infos = mFileInfo.files;
            if (mFileInfo.files.size() != 0) {
                if (mCurrentAudioId == -1) {
                    mCurrentAudioId = infos.get(0).dbId;
                }
                final int count = infos.size();
                // Scans until the entry with the current id. If that file exists, it becomes
                // current. If it is missing, the first existing file in the whole list is chosen.
                // For ids [5, 8, 9] with current 8 missing and 5 present, the result is id 5 at
                // position 0.
                for (int i = 0; i < count; i++) {
                    AudioFile audioFile = infos.get(i);
                    if (fileIsExists(audioFile.fullFilePath)) {
                        if (audioFile.dbId == mCurrentAudioId) {
                            mCurrentPosition = i;
                            mInfo = audioFile;
                            break;
                        }
                      
                    } else {
                        // the last played file is gone: fall back to the first existing one
                        if (audioFile.dbId == mCurrentAudioId) {
                            for (int j = 0; j < count; j++) {
                                AudioFile audioFileBackUp = infos.get(j);
                                if (fileIsExists(audioFileBackUp.fullFilePath)) {
                                    mCurrentAudioId = infos.get(j).dbId;
                                    mCurrentPosition = j;
                                    mInfo = infos.get(j);
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                
                if (mInfo == null && intent.getBooleanExtra("refresh_data", false)) {
                    mCurrentAudioId = infos.get(0).dbId;
                    mCurrentPosition = 0;
                    mInfo = infos.get(0);
                }

                // Covers an id absent from the list and a list with no existing file: index 0 is
                // used even if that file is missing.
                if (mInfo == null) {
                    mCurrentAudioId = infos.get(0).dbId;
                    mCurrentPosition = 0;
                    mInfo = infos.get(0);
                }

                
                // Start mode pushes the ids, position, mode and list id to the playback service in
                // one intent. Bind mode goes through readyToPlay and startPlayback. Either way the
                // name is shown as "title--artist", for example "Song--Singer".
                if (mIsStartService) {
                    mPlayList = new long[count];
                    for (int i = 0; i < count; i++) {
                        mPlayList[i] = infos.get(i).dbId;
                    }
                    initPlayServiceToData();
                    updateAlbumCover();
                    if(mIMeadiaDataChange != null){
                        mIMeadiaDataChange.updataMeadiaName(mInfo.displayName+"--"+mInfo.author);
                        mIMeadiaDataChange.meadiaLoadingState(true);
                    }
                } else {
                    // isGotoPause is always false here, so startPlayback treats this as a fresh
                    // play and hands the list to MusicUtils.startPlay.
                    readyToPlay(isGotoPause);
                    startPlayback();
                    if(mIMeadiaDataChange != null){
                        mIMeadiaDataChange.updataMeadiaName(mInfo.displayName+"--"+mInfo.author);
                        mIMeadiaDataChange.meadiaLoadingState(true);
                    }
                }
            } else if(mIMeadiaDataChange != null){
                // An empty loaded list is reported as zero music only when a listener is set.
                mIMeadiaDataChange.isZeroMusic();
            }
        }
    }
    
    /**
     * Restores the list id like initStartService. When no track id is stored, it takes the first
     * file of the first playlist from the data service. If that service is unbound or the list is
     * empty, mCurrentAudioId keeps its previous value.
     */
    public void getLastMusic() {
        SharedPreferences sp = mContext.getSharedPreferences("desk",
                Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE); 
        if(sp.getLong("last_list_id", 0) != 0 && sp.getLong("last_list_id", 0) != -1){
            mPlayListId = sp.getLong("last_list_id", 0); 
        }else{
            mPlayListId = 1;
        }
        if(sp.getLong("last_music_id", 0) == 0){
            ArrayList<PlayListInfo> lists = getAllCustomListName(false);
            if(lists != null && lists.size() > 0 && lists.get(0).files.size() > 0){
                mCurrentAudioId = lists.get(0).files.get(0).dbId;
            }
        }else{
            mCurrentAudioId = sp.getLong("last_music_id", 0);
        }
    }
    
    /**
     * Stores the position and list id sent with "delet_music_files", defaulting to 0 and -1 when
     * an extra is absent. Callers read them through the two getters below.
     */
    private void registerMusicDel() {
        mMusicDelReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    delPlayPos = intent.getIntExtra("DELET_MUSIC_FILES_POS", 0);
                    delPlayListID = intent.getLongExtra("delet_music_files_list_id", -1);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("delet_music_files");
        mContext.registerReceiver(mMusicDelReceiver, filter);
    }
    
    public int getDelMusicFilesPos() {
        return delPlayPos;
    }
    
    public long getDelMusicPlayListID() {
        return delPlayListID;
    }
    
    /**
     * Sends the whole start state in one startService intent, which also starts the playback
     * service if it is not running.
     */
    public void initPlayServiceToData(){
        Intent intent = new Intent("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
        intent.putExtra("musicplayservice_data", mPlayList);
        intent.putExtra("musicplayservice_data_pos", mCurrentPosition);
        intent.putExtra("musicplayservice_mode", mPlayMode);
        intent.putExtra("musicplayservice_list_id", mPlayListId);
        mContext.startService(intent);
    }

    /**
     * Looks up mCurrentAudioId in the unsorted full audio list and sets position and track when
     * found. If no match is found and mInfo is still null, the first track becomes current. If
     * mInfo was set before, it and the position stay as they were. An unbound data service or an
     * empty list changes nothing.
     */
    private void findCurrentPlayingInfo() throws RemoteException {
        if (mDataService != null) {
            List<AudioFile> list = mDataService.getAllAudio(false);
            if (null != list && list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AudioFile file = list.get(i);
                    if (mCurrentAudioId == file.dbId) {
                        mCurrentPosition = i;
                        mInfo = file;
                        break;
                    }
                }
                if (mInfo == null) {
                    mInfo = list.get(0);
                    mCurrentPosition = 0;
                    mCurrentAudioId = mInfo.dbId;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Artwork is decoded on a new thread and delivered through mHandler. Start mode uses mInfo's
     * song and album ids. Bind mode asks the playback service for its current ids, so the cover
     * follows what the service plays. Failures in bind mode are swallowed and the cover stays as
     * it was.
     */
    private void updateAlbumCover() {
        if(mInfo != null){
            if(mIsStartService){
                final long songid = mInfo.dbId;
                final long albumid = mInfo.albumId;
                new Thread(new Runnable() {
                    public void run () {
                        Bitmap bm = MusicUtils.getArtwork(mContext, songid, albumid);
                        Message numsg = mHandler.obtainMessage(ALBUM_ART_DECODED, bm);
                        Log.i("ly","bitmap1"+bm);
                        // Drops earlier decoded art still waiting in the queue, so only the most
                        // recently finished decode is applied.
                        mHandler.removeMessages(ALBUM_ART_DECODED);
                        mHandler.sendMessage(numsg);
                    }
                }).start();
            }else{
                if (mPlayService != null && mInfo != null) {
                    try {
                        final long songid = mPlayService.getAudioId();
                        final long albumid = mPlayService.getAlbumId();
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    Bitmap bm = MusicUtils.getArtwork(mContext, songid, albumid);
                                    Message numsg = mHandler.obtainMessage(ALBUM_ART_DECODED, bm);
                                    Log.i("ly","bitmap2"+bm);
                                    mHandler.removeMessages(ALBUM_ART_DECODED);
                                    mHandler.sendMessage(numsg);
                                } catch (Exception e) {

                                }
                            }
                        }).start();
                    } catch (RemoteException e) {

                    }
                }

            }
        }
    }


    /**
     * Fills the display strings from mInfo without asking any service. A 245000 ms track gives 245
     * seconds to makeTimeString, and the current time restarts at 0:00. Nothing changes when mInfo
     * is null.
     */
    public void initPlayBackView() {

        if (mInfo != null) {
            mTrackName = mInfo.alias;
            mAlbumName = mInfo.album;
            mArtistName = mInfo.author;
            // The equals calls use the literal as receiver, so a null name is safe. Null, empty
            // and "<unknown>" all become the localized placeholder.
            if ("<unknown>".equals(mArtistName)||"".equals(mArtistName)||mArtistName == null) {
                mArtistName = mContext.getResources().getString(R.string.unknown_artist_name);
            }
            if ("<unknown>".equals(mAlbumName)||"".equals(mAlbumName)||mAlbumName == null) {
                mAlbumName = mContext.getResources().getString(R.string.unknown_album_name);
            }
            mCurrentTime = "0:00";
            mDuration = mInfo.duration;
            mTotalTime = MusicUtils.makeTimeString(mContext, mDuration/ONE_THOUSAND);
        }
    }
    
    /**
     * Decides from the service's live state, not the cached flag. The cached flag is flipped
     * before the remote pause or play call.
     */
    private void pauseOrPlay() {
        try {
            if (mPlayService != null) {
                if (mPlayService.isPlaying()) {
                    mIsPlaying = false;
                    mPlayService.pause();
                } else {
                    mIsPlaying = true;
                    mPlayService.play();
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Reads title, artist, album and duration from the playback service rather than mInfo, then
     * starts a new cover decode. It does nothing without both a playback binder and a current
     * track.
     */
    private void updateTrackInfo(boolean isResetProcess) {
        if (mPlayService == null || mInfo == null) {
            return;
        } else {
            try {
                mTrackName = mPlayService.getTrackName();
                mArtistName = mPlayService.getArtistName();
                if ("<unknown>".equals(mArtistName)||"".equals(mArtistName)||mArtistName == null) {
                    mArtistName = mContext.getResources().getString(R.string.unknown_artist_name);
                }
                mAlbumName = mPlayService.getAlbumName();
                if ("<unknown>".equals(mAlbumName)||"".equals(mAlbumName)||mAlbumName == null) {
                    mAlbumName = mContext.getResources().getString(R.string.unknown_album_name);
                }
                if (isResetProcess) {
                    mCurrentTime = "0:00";
                    mAlbumCoverImg = mContext.getResources().getDrawable(R.drawable.defualt_cd_image);
                }
                mDuration = mPlayService.duration();
                mTotalTime = MusicUtils.makeTimeString(mContext, mDuration/ONE_THOUSAND);
                updateAlbumCover();
                mInvalidated = true;
            } catch (RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns the loaded list; null after "no_data_query", cleanReceiver, or before any load.
     */
    public FileInfo getFileInfo() {
        return mFileInfo;
    }

    /**
     * Needs a bound playback service; returns 0 when the remote call fails.
     */
    public long getCurrentPlaylistId() {
        long id = 0;
        try {
            id = mPlayService.getPlayListId();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Sets the list that readyToPlay and readyListToPlay build their id arrays from.
     */
    public void setFileInfo(PlayListInfo fileInfo) {
        mFileInfo = fileInfo;
    }

    /**
     * Sets the id that readyListToPlay looks for in the list.
     */
    public void setCurrentAudioId(long id) {
        mCurrentAudioId = id;
    }

    /**
     * Codes 0, 1 and 2 map to different service values. 0 turns shuffle off and sends repeat mode
     * 2. 1 turns shuffle on and leaves repeat as it was. 2 turns shuffle off and sends repeat mode
     * 1. The code itself is what gets saved. When unbound, nothing changes and nothing is saved.
     */
    @Override
    public void onSwitch(int code) {
        try {
            if (mPlayService == null) {
                return;
            }
            // 0: repeat all, 1: shuffle, 2: repeat current
            switch (code) {
                case 0 :
                    if (mPlayService.getShuffleMode()) {
                        mPlayService.setShuffleMode(false);
                    }
                    mPlayService.setRepeatMode(2);
                    MusicSettingSharedPreferences.getInstance(mContext).setMediaPlayType(0);
                    break;
                case 1 :
                    mPlayService.setShuffleMode(true);
                    MusicSettingSharedPreferences.getInstance(mContext).setMediaPlayType(1);
                    break;
                case 2 :
                    if (mPlayService.getShuffleMode()) {
                        mPlayService.setShuffleMode(false);
                    }
                    mPlayService.setRepeatMode(1);
                    MusicSettingSharedPreferences.getInstance(mContext).setMediaPlayType(2);
                    break;
                default :
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
   

    /**
     * Caches the result in mAllMusicList. On any failure, including an unbound data service, the
     * previously cached list is returned, which is null before the first success.
     */
    @Override
    public List<AudioFile> getAllMusicList(boolean isSort) {
        try {
            mAllMusicList = (ArrayList<AudioFile>) mDataService.getAllAudio(isSort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAllMusicList;
    }

    /**
     * Needs a bound data service; returns null when the remote call fails.
     */
    @Override
    public List<AudioFile> getRecentAddList(boolean isSort) {
        List<AudioFile> audios = null;
        try {
            audios = mDataService.getRecentAddedMusics(isSort);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return audios;
    }

    /**
     * Reads playlist id 2 as the recent-play list; null when the remote call fails.
     */
    @Override
    public List<AudioFile> getRecentPlayList() {
        List<AudioFile> audios = null;
        try {
            audios = mDataService.getPlayListFiles(2L);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return audios;
    }

    /**
     * Any failure, including a null fileInfo or an unbound service, returns null.
     */
    @Override
    public List<AudioFile> getCustomList(PlayListInfo fileInfo) {
        List<AudioFile> list = null;
        try {
            list = mDataService.getPlayListFiles(fileInfo.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Null when unbound or when the remote call fails.
     */
    @Override
    public ArrayList<PlayListInfo> getAllCustomListName(boolean isSort) {
        if (mDataService == null) {
            return null;
        }
        ArrayList<PlayListInfo> list = null;
        try {
            list = (ArrayList<PlayListInfo>) mDataService.getAllPlayListInfos(isSort);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * Linear search over the unsorted playlists. Null when the data service is unbound, the call
     * fails, or no id matches.
     */
    public PlayListInfo getPlayListForId(long playListId) {
        ArrayList<PlayListInfo> playLists = getAllCustomListName(false);
        if(playLists != null){
            for (PlayListInfo fileInfo : playLists) {
                if (fileInfo.id == playListId) {
                    return fileInfo;
                }
            }
        }else{
            return null;
        }
        
        return null;
    }

    /**
     * Collects every file id of the list and asks the data service to remove them from that list.
     * Returns the service's answer, or false when the remote call fails.
     */
    @Override
    public boolean deleteCustomList(PlayListInfo listInfo) {
        final long listId = listInfo.id;
        final long[] musicId = new long[listInfo.files.size()];
        int i = 0;
        for (FileInfo f : listInfo.files) {
            musicId[i] = f.dbId;
            i++;
        }
        try {
            return mDataService.deleteFromPlayList(listId, musicId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * The service's result is discarded; a remote failure is only logged.
     */
    public void deleteFromPlayList(long palylistid,long[] fileids){
        try {
            mDataService.deleteFromPlayList(palylistid, fileids);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcaster notifications are received and ignored.
     */
    @Override
    public void onBCChange(int msg, int playid, Object obj, List array) {

    }
    /**
     * Any failure, including an unbound data service, returns false.
     */
    public boolean addCustomList(long playList,long[] ids){
        boolean result = false;
        try {
            result = mDataService.savePlayList(playList,ids);
        } catch (Exception e) {
            //nothing to do.
        }
        return result;
    }

    /**
     * Null when the remote call fails.
     */
    @Override
    public FileInfo addPlaylist(String playlistname) {
        FileInfo fileinfo = null;
        try {
            fileinfo = mDataService.newPlayList(playlistname);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return fileinfo;
    }

    /**
     * Null when the remote call fails.
     */
    @Override
    public List<AudioFile> getPlayListFiles(long playListId) {
        List<AudioFile> files = null;
        try {
            files = mDataService.getPlayListFiles(playListId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return files;
    }
    
    /**
     * Playback position as reported by the service; 0 when unbound or when the remote call fails.
     */
    @Override
    public long getMusicCurrentPosition() {
        if (mPlayService == null) return 0;
        long position = 0;
        try {
            position = mPlayService.position();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return position;
    }
    
    /**
     * Null when the remote call fails.
     */
    @Override
    public PlayListInfo getPlayListInfo(long playListId) {
        PlayListInfo fileInfo = null;
        try {
            fileInfo = mDataService.getPlayListInfo(playListId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return fileInfo;
    }
    
    /**
     * The outcome arrives through callBack, not a return value.
     */
    @Override
    public void deletePlayLists(List<String> ids, IDataCallBacker callBack) {
        try {
            mDataService.deletePlayLists(ids,callBack);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Does nothing when the data service is unbound.
     */
    public void quitRefreshAudio() {
        try {
            if (mDataService != null) {
                mDataService.quitRefresh();
            }
            
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Needs a bound data service; a remote failure is only logged.
     */
    @Override
    public void hidePlayList(long hideListId) {
        try {
            mDataService.hidePlayList(hideListId); 
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure returns null.
     */
    @Override
    public List<PlayListInfo> getHidePlayListAfter() {
        List<PlayListInfo> hidePlayListAfterList = null;
        try {
            hidePlayListAfterList = mDataService.getHidePlayListAfter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  hidePlayListAfterList;
    }

    /**
     * Needs a bound data service; a remote failure is only logged.
     */
    @Override
    public void showForHideList(long listId) {
        try {
            mDataService.showForHideList(listId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Triggers a sorted fetch and drops the result, so only the remote call itself takes effect.
     */
    @Override
    public void updateAllPlayList() {
        getAllCustomListName(true); 
    }

    /**
     * Reads the stored mode on every call, with 0 as default, rather than the cached mPlayMode.
     */
    public int getPlayMode(){
        SharedPreferences sp = mContext.getSharedPreferences("desk",
                Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
        int type = sp.getInt("meida_play_type", 0);
        return type;
    }
    
    /**
     * Asks both services to end through broadcasts. Nothing is unbound or unregistered here;
     * cleanup and cleanReceiver do that.
     */
    public void killAllService() {
        Intent data_intent = new Intent();
        data_intent.setAction("kill_data_service");
        mContext.sendBroadcast(data_intent);
        Intent play_intent = new Intent();
        play_intent.setAction("kill_play_service");
        mContext.sendBroadcast(play_intent);
    }
    
    /**
     * Registers without a null guard, so each call adds another receiver. The listener must be set
     * whenever "sd_unmount" arrives.
     */
    public void regiestSDcardOut() {
        mSDCardOutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mIMeadiaDataChange.isExternalStorageOut();
            }
        };
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("sd_unmount");
        mContext.registerReceiver(mSDCardOutReceiver, iFilter);
    }
    
    /**
     * Callbacks from this class to the widget UI. Receivers call them on the main thread and
     * mHandler calls them on its looper.
     */
    public interface IMeadiaDataChange {
        
        public void updataMeadiaName(String mediaName);
        
        public void isZeroMusic();
        
        public void isResetProcessBar(boolean isResetProcessBar);
        
        public void isChangeMeadiaData(FileInfo info,AudioFile info2);
        
        public void updataMeaidPlayingState(boolean isMeadiaPlaying);
        
        public void isExternalStorageOut();
        
        public void meadiaLoadingState(boolean isMeadiaPlaying);
        
        public void isPlayBindFinish();
        
        public void isDataBindFinish();
        
        public void isRefreshing();
        
        public void isServiceDeath(String string);
        
        public void updataAlbumCoverImg(Drawable drawable);
        
        public void isWidgetChangeState(boolean mIsWidgetPlay);
    }

}
