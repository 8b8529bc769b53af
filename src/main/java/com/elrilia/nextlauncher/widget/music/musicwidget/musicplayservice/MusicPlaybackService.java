/*
 * Runs as a foreground Android service that plays media-store audio tracks and offers playback and
 * playlist operations through a binder, start intents and broadcast receivers. Playback state
 * lives in playlistIds, position and playlistSize. loadCurrentTrack turns the current id into a
 * cursor row, checks that the file exists on disk and prepares the PlayerEngine, and getTitle,
 * getArtist and getAlbumId then read that same cursor. play, pause and the skip methods rebuild
 * the RemoteViews notification and broadcast a play-changed intent to the widget. Scan callbacks
 * from the media data manager rebuild the cached file, album and artist lists and report the
 * result with a Loading_Finish broadcast.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.PlaylistFileLoader;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MediaQueryHelper;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.ScanListener;
import com.elrilia.nextlauncher.widget.music.util.TimeFormatter;
import com.evrotia.system.audio.AudioVolumeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class MusicPlaybackService extends Service implements ScanListener {
	private BroadcastReceiver statusCloseReceiver;
	private BroadcastReceiver statusNextReceiver;
	private BroadcastReceiver statusPauseReceiver;
	private BroadcastReceiver statusPrevReceiver;
	private BroadcastReceiver statusReturnReceiver;
	private BroadcastReceiver mediaScannerReceiver;
	private Notification notification;
	private BroadcastReceiver packageReceiver;
	private BroadcastReceiver noFoundReceiver;
	private BroadcastReceiver noServiceReceiver;
	private BroadcastReceiver headsetReceiver;
	private RemoteViews statusBarView;
	private BroadcastReceiver phoneStateReceiver;
	private BroadcastReceiver sdMountReceiver;
	private BroadcastReceiver killServiceReceiver;
	/**
	 * Repeat rule that playNext and playPrevious apply at the ends of the list. 0 stops after the
	 * last track and 2 wraps around. Any other value leaves position where it is, so the same
	 * track is reloaded. setPlayMode stores different numbers than the ones it receives.
	 */
	int playMode = 0;
    /**
     * Media-store id of the track meant to be current. It is kept apart from playlistIds[position]
     * so that when a list is replaced (handleIntent, setPlaylist), the same track can be found
     * again in the new list.
     */
    private long currentId = -1;
    private long[] playlistIds = null;
    private int position = -1;
    /**
     * Mirrors playlistIds.length. Several range checks read this field instead of the array, so
     * whatever replaces playlistIds has to set this too, or the checks go out of step with the
     * array.
     */
    private int playlistSize = 0;
    /**
     * Positions visited in shuffle order. playNext pushes the position it leaves, and playPrevious
     * pops the most recent one. It is cleared whenever a new list is loaded, because the stored
     * indexes only make sense for the old order.
     */
    private ArrayList playedHistory = new ArrayList(100); // history of current
                                                            // Playlist
    private long playListId = -1;
    private final RandomIndexPicker randomizer = new RandomIndexPicker();
    /**
     * True only from a successful play() until the next pause or stop. It chooses the notification
     * icon and which of the play and pause buttons is visible.
     */
    boolean playing = false;
    private final IBinder binder = new MusicServiceBinder(this);
    PlayerEngine player;
    private String currentUri;
    Context context;
    private boolean loopEnabled;
    boolean destroyed;
    private boolean noSdcard;
    private Cursor cursor = null;
    private BroadcastReceiver mediaMountReceiver = null;
    private BroadcastReceiver startActivityReceiver = null;
    /**
     * Holds the value of playing from before a skip. stopPlayback clears playing, and this copy
     * decides whether the newly loaded track starts.
     */
    private boolean resumeAfterSkip;
    /**
     * Set when playNext runs off the end of the list or when pausePlayback is called, and cleared
     * by play and by the skips. Sent to the widget in the play-changed broadcast.
     */
    private boolean playOver;
    boolean reservedFlag = false;
    Bitmap albumBitmap;
    private BroadcastReceiver playReceiver = null;
    private ArrayList allFiles = new ArrayList();
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * While true, handleIntent ignores the LINE_PLAY_PAUSE toggle.
     */
    boolean lineBlocked;
    private PlaylistFileLoader playlistMapper = null;
    /**
     * When true, getPlaylistInfos and getPresetPlaylists rebuild their lists from the media
     * manager instead of returning the cached lists below. Every playlist edit sets it.
     */
    boolean listDirty;
    /**
     * Cached album playlists, refilled from getPlaylistInfos. removeFromPlaylist edits them in
     * place when the list type is 1.
     */
    private ArrayList playlistInfos = new ArrayList();
    /**
     * Cached artist playlists, refilled from getPresetPlaylists. removeFromPlaylist edits them in
     * place when the list type is 2.
     */
    private ArrayList presetPlaylists = new ArrayList();
    private com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicDataManager mediaManager;
    private Toast toast;
	
    /**
     * Handed to PlayerEngine through setHandler. play() clears pending message 4 and posts 5, and
     * playNext posts 6 when playback reaches the end of the list.
     */
    Handler handler = new PlaybackHandler(this);
    private boolean resumeFlag = false;
    boolean needsRefresh;
    boolean dataReady;
    /**
     * Set as a side effect of isDataReady when dataReady is true.
     */
    boolean pendingDelete;

    /**
     * Order matters here. The service goes to the foreground at once with a placeholder
     * notification, and the player exists before any receiver can call into it. The media manager
     * comes last, with this service as its scan listener, and setMediaManagerFlag(true) then asks
     * it to refresh.
     */
    public void onCreate() {
        super.onCreate();
        
        sendRefreshing(false);
        
        Notification localNotification = new Notification();
		localNotification.flags = -1;
		// Id 1 is reused by startNotification, so later notifications replace this placeholder
		// instead of adding a second entry.
		startForeground(1, localNotification);

        context = getApplicationContext();
        player = new PlayerEngine(this);
        player.setHandler(handler);

        registerHeadsetReceiver();
        registerPackageReceiver();
		registerStartActivityReceiver();
		registerPhoneStateReceiver();
		registerKillServiceReceiver();
		registerNoServiceReceiver();
        registerMediaMountReceiver();
        registerSdMountReceiver();
        registerNoFoundReceiver();
        registerMediaScannerReceiver();

		this.audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
		createFocusListener();
		// Focus is requested once when the service is created. releaseResources gives it back
		// through the same listener.
		this.audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		this.audioManager.registerMediaButtonEventReceiver(new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName()));
		this.mediaManager = new com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicDataManager(this.context);
		this.playlistMapper = new PlaylistFileLoader(this.context);
		this.mediaManager.setListener(this);
		setMediaManagerFlag(true);
    }
    
    /**
     * Thin wrappers over AudioVolumeHelper. The helper receives the stream type and values
     * unchanged.
     */
    public boolean adjustVolume(Context paramContext, int paramInt1, int paramInt2, int paramInt3){
    	return AudioVolumeHelper.setStreamVolume2(paramContext, paramInt1, paramInt2, paramInt3);
    }
    
    public int getVolume(int paramInt){
    	return AudioVolumeHelper.getStreamVolume2(this.context, paramInt);
    }
    
	/**
	 * Undone in releaseReceivers.
	 */
	private void registerHeadsetReceiver() {
		this.headsetReceiver = new HeadsetUnplugReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.HEADSET_PLUG");
		registerReceiver(this.headsetReceiver, localIntentFilter);
	}

	/**
	 * Undone in releaseResources, not in releaseReceivers.
	 */
	private void registerPhoneStateReceiver() {
		this.phoneStateReceiver = new PhoneStateReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(this.phoneStateReceiver, localIntentFilter);
	}

	private void registerMediaScannerReceiver() {
		this.mediaScannerReceiver = new MediaScannerReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.MEDIA_SCANNER_STARTED");
		localIntentFilter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
		// Scanner broadcasts carry a file URI as their data. An IntentFilter without a matching
		// data scheme never matches intents that carry data.
		localIntentFilter.addDataScheme("file");
		registerReceiver(this.mediaScannerReceiver, localIntentFilter);
	}

	private void registerPackageReceiver() {
		this.packageReceiver = new PackageRemovedReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
		localIntentFilter.addDataScheme("package");
		registerReceiver(this.packageReceiver, localIntentFilter);
	}

	/**
	 * Undone in releaseReceivers.
	 */
	private void registerNoFoundReceiver() {
		this.noFoundReceiver = new ExitReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("com.elrilia.nextlauncher.nofound_nextmusicwidget");
		registerReceiver(this.noFoundReceiver, localIntentFilter);
	}

	/**
	 * Undone in releaseResources. The check for it in releaseReceivers then finds null and does
	 * nothing.
	 */
	private void registerKillServiceReceiver() {
		this.killServiceReceiver = new StopServiceReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("kill_play_service");
		registerReceiver(this.killServiceReceiver, localIntentFilter);
	}

	/**
	 * OpenMainActivityReceiver handles the start_mainactivity broadcast. startNotification
	 * attaches that broadcast as the content intent when the backup layout is in use.
	 */
	private void registerStartActivityReceiver() {
		this.startActivityReceiver = new OpenMainActivityReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("start_mainactivity");
		registerReceiver(this.startActivityReceiver, localIntentFilter);
	}

	private void createFocusListener() {
	    this.focusListener = new AudioFocusListener(this);
	}

    /**
     * The player, cursor, audio focus and status receivers are released before the media manager
     * and the remaining receivers.
     */
    public void onDestroy() {
		stopForeground(true);
        releaseResources();
        releaseReceivers();
        super.onDestroy();
    }

    /**
     * Each receiver field is nulled after it is unregistered, so running both release methods
     * never unregisters the same receiver twice.
     */
    private void releaseResources() {
        this.destroyed = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }
        if (this.focusListener != null) {
            this.audioManager.abandonAudioFocus(this.focusListener);
            this.focusListener = null;
        }
        if (this.playReceiver != null) {
            unregisterReceiver(this.playReceiver);
            this.playReceiver = null;
        }
        if (this.statusReturnReceiver != null) {
            unregisterReceiver(this.statusReturnReceiver);
            this.statusReturnReceiver = null;
        }
        if (this.statusPauseReceiver != null) {
            unregisterReceiver(this.statusPauseReceiver);
            this.statusPauseReceiver = null;
        }
        if (this.statusPrevReceiver != null) {
            unregisterReceiver(this.statusPrevReceiver);
            this.statusPrevReceiver = null;
        }
        if (this.statusNextReceiver != null) {
            unregisterReceiver(this.statusNextReceiver);
            this.statusNextReceiver = null;
        }
        if (this.statusCloseReceiver != null) {
            unregisterReceiver(this.statusCloseReceiver);
            this.statusCloseReceiver = null;
        }
        if (this.mediaMountReceiver != null) {
            unregisterReceiver(this.mediaMountReceiver);
            this.mediaMountReceiver = null;
        }
        if (this.startActivityReceiver != null) {
            unregisterReceiver(this.startActivityReceiver);
            this.startActivityReceiver = null;
        }
        if (this.packageReceiver != null) {
            unregisterReceiver(this.packageReceiver);
            this.packageReceiver = null;
        }
        if (this.phoneStateReceiver != null) {
            unregisterReceiver(this.phoneStateReceiver);
            this.phoneStateReceiver = null;
        }
        if (this.killServiceReceiver != null) {
            unregisterReceiver(this.killServiceReceiver);
            this.killServiceReceiver = null;
        }
    }

    /**
     * Start intents and binder clients share the same entry points. handleIntent accepts a null
     * intent and does nothing with it.
     */
    public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2) {
        handleIntent(paramIntent);
        return 2;
    }

	/**
	 * Extras are handled in a fixed order: data refresh, play mode, list selection, list
	 * replacement, notices, recording a recent play, and then at most one transport command.
	 * Because of this order, an intent that both selects a list and sets musicplayservice_play
	 * starts the newly loaded track.
	 */
	public void handleIntent(Intent intent) {
		if (intent != null) {
			if (intent.getBooleanExtra("start_load_data", false)) {
				setMediaManagerFlag(true);
			}
			if (intent.getIntExtra("musicplayservice_mode", -1) != -1) {
				setPlayMode(intent.getIntExtra("musicplayservice_mode", 0));
			}
			intent.getLongArrayExtra("musicplayservice_data");
			// The extra is present only when it is not -1. The default of 1 in the two reads below
			// therefore never takes effect.
			if (intent.getLongExtra("musicplayservice_list_id", -1) != -1) {
				stopPlayback(true);
				setPlayListId(intent.getLongExtra("musicplayservice_list_id", 1));
				loadPlaylistById(intent.getLongExtra("musicplayservice_list_id", 1), intent.getIntExtra("musicplayservice_data_pos", 0));
			}
			// Replaces the id list but keeps the current track where possible. l holds the old
			// current id, or -1 when there was no list, and position moves to that id's index in
			// the new list. For example, with old current id 42 and new list {7, 42, 9}, position
			// becomes 1 and playback continues untouched.
			long[] arrayOfLong2 = intent.getLongArrayExtra("change_playlistandpos");
			if (arrayOfLong2 != null) {
				long l = -1;
				if (playlistIds != null) {
					l = currentId;
				}
				playlistIds = intent.getLongArrayExtra("change_playlistandpos");
				playlistSize = playlistIds.length;
				boolean found = false;
				for (int k = 0; k < playlistSize; k++) {
					if (l == playlistIds[k]) {
						position = k;
						found = true;
						break;
					}
				}
				// Reached when there was no previous list or the current id is missing from the
				// new one. Playback stops, and the first id of the new list is loaded and
				// announced.
				if ((playlistIds != null) && (playlistIds.length > 0) && ((l == -1) || !found)) {
					stopPlayback(true);
					position = 0;
					currentId = playlistIds[position];
					loadCurrentTrack();
					sendPlayChanged();
				}
			}
			boolean bool = intent.getBooleanExtra("resend_play_music_message", false);
			if (bool) {
				sendPlayChanged();
			}
			if (intent.getBooleanExtra("no_sdcard", false)) {
				showToast(this.context, R.string.no_sdcard);
			}
			if (intent.getBooleanExtra("no_data", false)) {
				showToast(this.context, R.string.no_music);
			}
			if (intent.getLongExtra("is_recent_play", -1) != -1) {
				recordRecentPlay(intent.getLongExtra("is_recent_play", -1));
			}
			if (intent.getBooleanExtra("is_runable_running", false)) {
				checkRunableRunning();
			}
			if (intent.getBooleanExtra("musicplayservice_play", false)) {
				play();
			} else if (intent.getBooleanExtra("musicplayservice_pause", false)) {
				pause();
			} else if (intent.getBooleanExtra("musicplayservice_next", false)) {
				playNext();
			} else if (intent.getBooleanExtra("musicplayservice_prev", false)) {
				playPrevious();
			} else if (intent.getBooleanExtra("musicplayservice_stop", false)) {
				stopPlayback(true);
			}
			// Toggles only a prepared player, so a toggle that arrives before any track is
			// prepared is dropped.
			if ((intent.getBooleanExtra("LINE_PLAY_PAUSE", false)) && (!this.lineBlocked) && (this.player.isPrepared())) {
				if (this.playing) {
					pause();
				} else {
					play();
				}
			}
		}
	}

	/**
	 * Maps the external mode onto loopEnabled and playMode. 0 gives no looping and playMode 2
	 * (wrap at the ends). 1 only turns looping on and leaves playMode as it was. 2 gives no
	 * looping and playMode 1, which makes playNext reload the last track. Other values are
	 * ignored.
	 */
	public void setPlayMode(int playMode) {
		switch (playMode) {
			case 0: {
				setLooping(false);
				setPlayModeValue(2);
				break;
			}
			case 1: {
				setLooping(true);
				break;
			}
			case 2: {
				setLooping(false);
				setPlayModeValue(1);
				break;
			}
		}
	}

    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * Returning true makes the system call onRebind when a client binds again later.
     */
    public boolean onUnbind(Intent intent) {
        return true;
    }

    /**
     * Reads the flag that sendPlayChanged and checkRunableRunning use to choose between a full
     * update and a bare refresh reply.
     */
    public boolean isRefreshMusicType() {
    	SharedPreferences sharedPreferences = this.context.getSharedPreferences("desk", 3);
    	return sharedPreferences.getBoolean("refresh_music_type", false);
    }

	/**
	 * When the flag is off, or there is no list or no position, only the bare is_refreshing
	 * broadcast is sent. Otherwise the widget receives the id at position, the album id, the
	 * playing and playOver flags, and a "title--artist" name. String.valueOf turns a null title
	 * into the text "null".
	 */
	private void sendPlayChanged() {
		if (!isRefreshMusicType()) {
			sendRefreshing(false);
		} else {
			String artist = getArtist();
			if (TextUtils.isEmpty(artist) || artist.equals("<unknown>")) {
				artist = getString(R.string.unknown_artist_name);
			}
			String audioName = getTitle();
			String playName = new StringBuilder(String.valueOf(audioName)).append("--").append(artist).toString();
			Intent intent = new Intent("next_music_media_play_changed");
			if (this.playlistIds != null && this.position != -1) {
				if (this.playlistIds.length == 0) {
					this.sendRefreshing(false);
					return;
				}
				// Resets the service's own position as well, not just the value sent. For example,
				// position 5 in a 3-id list becomes 0 before the broadcast.
				if (this.position >= playlistIds.length && position != 0) {
					position = 0;
				}
				intent.putExtra("audioId", playlistIds[position]);
				intent.putExtra("playover", playOver);
				intent.putExtra("albumid", getAlbumId());
				intent.putExtra("playname", playName);
				intent.putExtra("playing", playing);
				sendBroadcast(intent);
				return;
			}
			sendRefreshing(false);
		}
	}

	final void openMainActivity() {
		Intent localIntent = new Intent(this, MainActivity.class);
		// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP
		// reuses the activity if it is already on top.
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(localIntent);
	}

	/**
	 * Returns true only on SDK levels above 10. A device reporting "mx" also needs SDK 16 or
	 * higher, and "X909" and "X907" always get false. For example, mx on SDK 15 gives false and on
	 * SDK 16 gives true. False selects the backup layout and a content intent in
	 * startNotification.
	 */
	private boolean isNotificationSupported() {
		if (!Build.DEVICE.toString().trim().equals("mx") || Build.VERSION.SDK_INT >= 16)
			if ((!Build.DEVICE.toString().trim().equals("X909")) || (Build.VERSION.SDK_INT <= 10))
				if ((!Build.DEVICE.toString().trim().equals("X907")) || (Build.VERSION.SDK_INT <= 10))
					if (Build.VERSION.SDK_INT > 10)
						return true;
		return false;
	}

    /**
     * allIds must not be null. The list counts as changed when the current one is missing or
     * empty, or when the sizes or any elements differ. If it has not changed, only position moves
     * to id and the current row is reloaded.
     */
    void setPlaylistAt(long[] allIds, int id) {
        boolean playlistHasChanged = true;
        int length = allIds.length;
        if ((this.playlistIds == null) || (this.playlistIds.length == 0)
                || (this.playlistSize != length)) {
            playlistHasChanged = true;
        } else {
            playlistHasChanged = false;
            for (int index = 0; index < length; ++index) {
                if (allIds[index] != this.playlistIds[index]) {
                    playlistHasChanged = true;
                    break;
                }
            }
        }
        // A changed list also sets currentId and playlistSize. An id past the end is clamped, so
        // with 3 ids, id 5 becomes index 2.
        if (playlistHasChanged) {
            this.playlistIds = allIds;
            // The open file may be the last one in the new playlist
            if (id >= allIds.length) {
                // This will be the index of the last track when the current
                // one is deleted
                id = allIds.length - 1;
            }

            if (id == -1 || allIds.length <= 0)
                return;

            this.currentId = allIds[id];
            this.playlistSize = allIds.length;
        }
        this.position = id;
        // Shuffle history refers to positions in the old order, so it cannot carry over.
        this.playedHistory.clear();
        loadCurrentTrack();
    }

    /**
     * Falls back to list 1, and sets playListId to 1, when the requested list yields no ids.
     * playid is matched against ids, not used as an index. The loop does not break, so a
     * duplicated id resolves to its last index. Nothing happens when list 1 is empty as well.
     */
    public void loadPlaylistById(long playlist, long playid) {
        boolean playExisted = false;
        ArrayList list = getPlaylistIdsFor(playlist);
        if (list.size() == 0) {
            this.playListId = 1;
            list = getPlaylistIdsFor(1);
        }

        if (list.size() != 0) {
            this.playlistIds = new long[list.size()];
            for (int i = 0; i < list.size(); i++) {
                this.playlistIds[i] = ((Long) list.get(i)).longValue();
                if (playid == ((Long) list.get(i)).longValue()) {
                    this.position = i;
                    playExisted = true;
                }
            }
            // With no current track yet, the player is paused and the foreground notification is
            // removed before the new track is prepared.
            if (this.currentId == -1) {
                stopPlayback(true);
            }

            // When playid is not in the list, playback restarts from the first id and currentId
            // follows it.
            if (!playExisted) {
                this.position = 0;
                this.currentId = this.playlistIds[this.position];
            }

            this.playlistSize = list.size();
            this.playedHistory.clear();

            loadCurrentTrack();
        }
    }

    private boolean isStorageUnmounted() {
        return !Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Closes the previous cursor first, because the title, artist, album and path getters read
     * whichever cursor is open. With an unmounted card it returns before doing that, so the old
     * row stays readable. The player is prepared only when the row's _data file exists. Otherwise
     * skipBrokenTrack searches for a playable track.
     */
    private void loadCurrentTrack() {
        if (isStorageUnmounted()) {
            // SD card is NOT available
            return;
        }
        if (this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }

        if (this.player != null && this.playlistSize != 0 && position >= 0
                && playlistIds != null && position < playlistIds.length) {
            String mId = String.valueOf(playlistIds[position]);
            cursor = MusicDataManager.getInstance(
                    this.context).queryAudioFile(mId);
            if (cursor == null) {
                return;
            }
            cursor.moveToFirst();
            // For example, id 42 gives EXTERNAL_CONTENT_URI + "/42". skipBrokenTrack builds the
            // URI the same way.
            currentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"
                    + mId;

            if (isFileExisting(getDataPath())) {
                player.prepareSource(currentUri);

                // The list id and track id are stored only after a successful prepare, so a broken
                // track is never saved as the last one played.
                MusicPreferences.getInstance(this.context).setLastId(
                        8, playListId);
                MusicPreferences.getInstance(this.context).setLastId(
                        7, playlistIds[position]);
            } else {
                this.skipBrokenTrack();
            }
        }
    }

    /**
     * Shows an error toast and then looks for a playable track, starting at position itself. If
     * position is at or past the last index, the search starts again at 0, and a single-track list
     * stops at once. Needs playlistIds to be non-null. Every query replaces this.cursor, so the
     * getters follow the row that was checked last.
     */
    public void skipBrokenTrack() {
        showToast(this.context, R.string.error_music);
        boolean atEnd = false;
        if (position >= playlistIds.length - 1) {
            if (playlistIds.length == 1) {
                stopPlayback(true);
                sendPlayChanged();
                return;
            }
            atEnd = true;
            position = 0;
        }
        // Forward pass. A null cursor here stops playback and announces the stop. Reaching the
        // final index marks atEnd.
        for (int i = position; i < playlistSize; i++) {
            if (i == playlistSize - 1) {
                atEnd = true;
            }
            String mId = String.valueOf(playlistIds[i]);
            cursor = MusicDataManager.getInstance(context)
                    .queryAudioFile(mId);
            if (cursor == null) {
                stopPlayback(true);
                sendPlayChanged();
                return;
            }
            cursor.moveToFirst();
            currentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"
                    + mId;
            if (isFileExisting(getDataPath())) {
                position = i;
                player.prepareSource(currentUri);

                MusicPreferences.getInstance(this.context).setLastId(
                        8, playListId);
                MusicPreferences.getInstance(this.context).setLastId(
                        7, playlistIds[position]);
                return;
            }
        }
        // Wrap-around pass over the ids before the start position. A null cursor is skipped here
        // instead of stopping playback.
        if (!atEnd) {
            for (int i = 0; i < position; i++) {
                String mId = String.valueOf(playlistIds[i]);
                cursor = MusicDataManager.getInstance(context)
                        .queryAudioFile(mId);
                if (cursor == null) {
                    continue;
                }
                cursor.moveToFirst();
                currentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "/"
                        + mId;

                if (isFileExisting(getDataPath())) {
                    position = i;
                    player.prepareSource(currentUri);

                    MusicPreferences.getInstance(this.context).setLastId(
                            8, playListId);
                    MusicPreferences.getInstance(this.context).setLastId(
                            7, playlistIds[position]);
                    return;
                }
            }
        }

        // No playable file was found, so playback stops and the widget is told.
        stopPlayback(true);
        sendPlayChanged();
    }

    /**
     * A null path counts as missing, so a cursor without a _data column makes the track count as
     * broken.
     */
    public boolean isFileExisting(String path) {
        if (path == null || path == "")
            return false;
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Starts only a prepared player. When noSdcard is set, it drops the foreground state and shows
     * a toast instead. After starting, it rebuilds the notification views, posts them through
     * updatePlayState and notifies the widget. currentId is taken from getCurrentId, so it tracks
     * the prepared track.
     */
    public void play() {
        if (this.noSdcard) {
    		this.stopForeground(true);
            showToast(this.context, R.string.no_sdcard);
            return;
        }
        if ((this.player == null) || (!this.player.isPrepared()))
            return;
        this.player.play();
		this.handler.removeMessages(4);
		this.handler.sendEmptyMessage(5);
        this.currentId = getCurrentId();
        if (isNotificationSupported()) {
            buildFullNotification();
        } else {
            buildBkupNotification();
        }
        this.playOver = false;
        // Must be set before updatePlayState, which reads this flag to pick the visible button and
        // the status icon.
        this.playing = true;
        updatePlayState();
        sendPlayChanged();
    }

    /**
     * Status receivers are unregistered first and re-registered after the new RemoteViews exists.
     * Each register method attaches its PendingIntent to statusBarView, so the fresh layout's
     * buttons get their click intents only through this order.
     */
    private void buildFullNotification() {
        unregisterStatusReceivers();
        this.statusBarView = new RemoteViews(this.getPackageName(), R.layout.music_status_bar);
        // The old bitmap is recycled before the new art is loaded. The notification built here
        // holds the new bitmap.
        if (this.albumBitmap != null) {
            this.albumBitmap.recycle();
            this.albumBitmap = null;
        }
        this.albumBitmap = AlbumArtLoader.loadAlbumArt(this,
                getCurrentId(), getAlbumId());
        if (this.albumBitmap != null)
            this.statusBarView.setImageViewBitmap(
                    R.id.music_status_bar_icon, this.albumBitmap);
        else {
            this.statusBarView.setImageViewResource(
                    R.id.music_status_bar_icon,
                    R.drawable.defualt_cd_image);
        }

        String title = getTitle();
        String artist = getArtist();
    	
		// Unlike sendPlayChanged, an empty artist is kept as it is. Only null and "<unknown>" are
		// replaced.
		if (artist == null || artist.equals("<unknown>")) {
			artist = getString(R.string.unknown_artist_name);
		}

        String playName = new StringBuilder(String.valueOf(title)).append("--").append(artist).toString();
        this.statusBarView.setTextViewText(R.id.trackname, playName);
        registerStatusReceivers();
    }

    private void unregisterStatusReceivers() {
        if (this.statusReturnReceiver != null) {
            unregisterReceiver(this.statusReturnReceiver);
            this.statusReturnReceiver = null;
        }
        if (this.statusPauseReceiver != null) {
            unregisterReceiver(this.statusPauseReceiver);
            this.statusPauseReceiver = null;
        }
        if (this.statusPrevReceiver != null) {
            unregisterReceiver(this.statusPrevReceiver);
            this.statusPrevReceiver = null;
        }
        if (this.statusNextReceiver != null) {
            unregisterReceiver(this.statusNextReceiver);
            this.statusNextReceiver = null;
        }
        if (this.statusCloseReceiver != null) {
            unregisterReceiver(this.statusCloseReceiver);
            this.statusCloseReceiver = null;
        }
    }

    /**
     * Each button is registered only when its receiver field is null, so calling this twice never
     * registers a receiver twice.
     */
    private void registerStatusReceivers() {
        if (this.statusReturnReceiver == null) {
            registerReturnButton();
        }
        if (this.statusPrevReceiver == null) {
            registerPrevButton();
        }
        if (this.statusPauseReceiver == null) {
            registerPauseButton();
        }
        if (this.statusNextReceiver == null) {
            registerNextButton();
        }
        if (this.statusCloseReceiver == null) {
            registerCloseButton();
        }
    }

    /**
     * Unlike the full layout, this one has separate title, artist and duration fields and
     * registers no button receivers.
     */
    private void buildBkupNotification() {
        this.statusBarView = new RemoteViews(getPackageName(),
                R.layout.music_status_bar_bkup);
        if (this.albumBitmap != null) {
            this.albumBitmap.recycle();
            this.albumBitmap = null;
        }
        this.albumBitmap = AlbumArtLoader.loadAlbumArt(
                this, this.getCurrentId(), this.getAlbumId());
        if (this.albumBitmap != null) {
            this.statusBarView.setImageViewBitmap(R.id.music_status_bar_icon,
                    this.albumBitmap);
        } else {
            this.statusBarView.setImageViewResource(R.id.music_status_bar_icon,
                    R.drawable.defualt_cd_image);
        }
        String title = this.getTitle();
        String artist = this.getArtist();
        // Converts milliseconds to minutes and seconds. For example, 185000 ms gives formatTime(3,
        // 5). An unprepared player returns -1, and integer division turns that into (0, 0).
        String duration = TimeFormatter.formatTime((int) (getDuration() / 1000 / 60),
        		(int) (getDuration() / 1000 % 60));
    	
		if (artist == null || artist.equals("<unknown>")) {
			artist = getString(R.string.unknown_artist_name);
		}

        this.statusBarView.setTextViewText(R.id.time_name, duration);
        this.statusBarView.setTextViewText(R.id.trackname, title);
        this.statusBarView.setTextViewText(R.id.artist_name, artist);
    }

    private void registerCloseButton() {
        this.statusCloseReceiver = new StatusBarCloseReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("next_music_status_bar_colse");
        this.registerReceiver(this.statusCloseReceiver, intentFilter);
        Intent closeIntent = new Intent("next_music_status_bar_colse");
        // All buttons use request code 0. Their intents have different actions, so the system
        // keeps them as distinct PendingIntents instead of merging them.
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(this, 0, closeIntent, 0);
        this.statusBarView.setOnClickPendingIntent(R.id.colse_btn, buttonPendingIntent);
    }

    private void registerNextButton() {
        this.statusNextReceiver = new StatusBarNextReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("next_music_status_bar_next");
        this.registerReceiver(this.statusNextReceiver, intentFilter);
        Intent nextIntent = new Intent("next_music_status_bar_next");
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(this, 0, nextIntent, 0);
        this.statusBarView.setOnClickPendingIntent(R.id.next_btn, buttonPendingIntent);
    }

    private void registerPauseButton() {
        this.statusPauseReceiver = new StatusBarPauseReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("next_music_status_bar_pause");
        this.registerReceiver(this.statusPauseReceiver, intentFilter);
        Intent pauseIntent = new Intent("next_music_status_bar_pause");
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(this, 0, pauseIntent, 0);
        // The pause and play child views send the same broadcast, so whichever one is visible
        // triggers the same receiver.
        this.statusBarView.setOnClickPendingIntent(R.id.child_pause, buttonPendingIntent);
        this.statusBarView.setOnClickPendingIntent(R.id.child_play, buttonPendingIntent);
    }

    /**
     * On the full layout, statusBarView must already exist. pause reaches this only when playing
     * is true, and only play sets that after building the views.
     */
    protected void updatePlayState() {
        if (isNotificationSupported()) {
            if (this.playing) {
                this.statusBarView.setViewVisibility(R.id.pause_btn, View.VISIBLE);
                this.statusBarView.setViewVisibility(R.id.play_btn, View.GONE);
            } else {
                this.statusBarView.setViewVisibility(R.id.pause_btn, View.GONE);
                this.statusBarView.setViewVisibility(R.id.play_btn, View.VISIBLE);
            }
        }
        this.startNotification();
    }

    /**
     * Tapping the album art or the track name sends the return broadcast.
     */
    private void registerReturnButton() {
        this.statusReturnReceiver = new StatusBarReturnReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("next_music_status_bar_return");
        this.registerReceiver(this.statusReturnReceiver, intentFilter);
        Intent returnIntent = new Intent("next_music_status_bar_return");
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(this, 0, returnIntent, 0);
        this.statusBarView.setOnClickPendingIntent(R.id.music_status_bar_icon, buttonPendingIntent);
        this.statusBarView.setOnClickPendingIntent(R.id.trackname, buttonPendingIntent);
    }

    private void registerPrevButton() {
        this.statusPrevReceiver = new NextMusicReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("next_music_status_bar_prev");
        this.registerReceiver(this.statusPrevReceiver, intentFilter);
        Intent prevIntent = new Intent("next_music_status_bar_prev");
        PendingIntent buttonPendingIntent = PendingIntent.getBroadcast(this, 0, prevIntent, 0);
        this.statusBarView.setOnClickPendingIntent(R.id.prev_btn, buttonPendingIntent);
    }

    /**
     * A new Notification is built on every call. The ongoing and no-clear flags keep the user from
     * swiping it away while the service runs.
     */
    private void startNotification() {
        this.notification = new Notification();
        this.notification.contentView = statusBarView;
        this.notification.flags |= Notification.FLAG_ONGOING_EVENT;
        this.notification.flags |= Notification.FLAG_NO_CLEAR;
        if (!isNotificationSupported()) {
			// The backup layout has no button intents, so tapping the whole notification sends the
			// broadcast that opens MainActivity.
			Intent localIntent = new Intent("start_mainactivity");
			this.notification.contentIntent = PendingIntent.getBroadcast(this, 0, localIntent, 0);
        }
        if (this.playing) {
            this.notification.icon = R.drawable.music_statusbar_notifiy_play;
        } else {
            this.notification.icon = R.drawable.music_statusbar_notifiy_pause;
        }
		// Reusing id 1 updates the existing foreground notification in place.
		startForeground(1, this.notification);
    }

	/**
	 * The skip methods pass false so the notification stays up while the next track loads. play
	 * then rebuilds it, or the caller removes it.
	 */
	final void stopPlayback(boolean paramBoolean) {
		this.playing = false;
		if ((this.player != null) && (this.player.isPrepared())) {
			this.player.pause();
		}
		stopForeground(paramBoolean);
	}
	
    /**
     * Unlike pause, this always drops the notification and marks playback as over. Requires a
     * non-null player. setPlaylist calls it when the list becomes empty.
     */
    public void pausePlayback() {
        this.playOver = true;
        this.playing = false;
        if (player.isPrepared())
            this.player.pause();
        stopForeground(true);
        sendPlayChanged();
    }

    /**
     * Does nothing unless playing. On the full layout the notification stays up with the play
     * button shown. On the backup layout it is removed.
     */
    public void pause() {
        if (!this.playing){
            return;
        }
        if (isNotificationSupported()) {
            this.player.pause();
            this.playing = false;
            sendPlayChanged();
            updatePlayState();
        } else {
            this.player.pause();
            this.playing = false;
            sendPlayChanged();
			stopForeground(true);
        }
    }

    /**
     * Like the text getters, it re-reads the first row each time and returns -1 when no track row
     * is loaded.
     */
    public long getAlbumId() {
        if ((this.cursor != null) && (this.cursor.moveToFirst()))
            return this.cursor.getLong(this.cursor.getColumnIndex("album_id"));
        return -1L;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    /**
     * Play type 0 steps back, and at index 0 it wraps to the last track only when playMode is 2;
     * otherwise index 0 is reloaded. Type 1 pops the shuffle history, or picks a random index when
     * the history is empty. Type 2 only restarts the current track.
     */
    public void playPrevious() {
    	if (noSdcard) {
    		this.stopForeground(true);
    		showToast(this.context, R.string.no_sdcard);
    		return;
    	}
        int playType = getPlayType();
        switch (playType) {
        case 0:
            if (position > 0) {
                position--;
            } else if (2 == playMode)
                position = playlistSize - 1;
            break;
        case 1:
            // For example, history [3, 1] gives position 1 and leaves [3].
            int lastfile = playedHistory.size();
            if (lastfile == 0) {
                position = randomizer.nextRandomIndex(playlistSize);
            } else {
                position = (Integer) playedHistory.remove(lastfile - 1);
            }
            break;
        case 2:
            seekTo(0);
            return;
        }
        // Must be read before stopPlayback, which clears playing.
        resumeAfterSkip = playing;
        stopPlayback(false);
        loadCurrentTrack();
        playOver = false;
        sendPlayChanged();
        if (resumeAfterSkip) {
            play();
        } else {
			stopForeground(true);
        }
    }

    /**
     * Does nothing while playlistIds is null. Type 0 advances; at the end of the list, playMode 0
     * pauses, rewinds, posts message 6 and keeps the last track loaded, while playMode 2 wraps to
     * 0. Type 1 shuffles. Type 2 rewinds and then falls through, so the same position is reloaded.
     */
    public void playNext() {
    	if (noSdcard) {
    		this.stopForeground(true);
    		showToast(this.context, R.string.no_sdcard);
    		return;
    	}
        if (playlistIds != null) {
            switch (getPlayType()) {
            case 0:
                if (position < playlistIds.length - 1) {
                    position++;
                } else if (playMode == 0) {
                    playOver = true;
                    pause();
                    seekTo(0);
                    handler.sendEmptyMessage(6);
                    return;
                } else if (playMode == 2)
                    position = 0;
                break;
            case 1:
                // The history holds at most 100 entries. Adding a 101st entry removes the oldest
                // one.
                if (0 <= position) {
                    playedHistory.add(position);
                }
                if (playedHistory.size() > 100) {
                    playedHistory.remove(0);
                }
                // An empty list returns before stopPlayback, so nothing changes.
                if (0 < playlistSize) {
                    position = randomizer.nextRandomIndex(playlistSize);
                } else {
                    return;
                }
                break;
            case 2:
                seekTo(0);
            }
            resumeAfterSkip = playing;
            stopPlayback(false);
            loadCurrentTrack();
            playOver = false;
            sendPlayChanged();
            if (resumeAfterSkip) {
                play();
            } else {
				stopForeground(true);
            }
        }
    }

    /**
     * Key spelled as stored. playNext and playPrevious both branch on this value.
     */
    public int getPlayType() {
        SharedPreferences sharepref = this.getSharedPreferences("desk", 3);
        return sharepref.getInt("meida_play_type", 0);
    }

    public void setLooping(boolean looping) {
        loopEnabled = looping;
    }

    public boolean isLooping() {
        return loopEnabled;
    }

    public void setPlayModeValue(int flag) {
        playMode = flag;
    }

    public int getPlayModeValue() {
        return playMode;
    }

    public String getCurrentUri() {
        return currentUri;
    }

    /**
     * Returns -1 unless the player is prepared and position lies within both the array and
     * playlistSize. A valid list with an unprepared player also gives -1.
     */
    public long getCurrentId() {
        if ((this.player == null) || ((this.playlistIds != null) && (this.playlistIds.length <= 0))
                || (this.position < 0) || (!this.player.isPrepared())) {
            return -1L;
        }
        if ((this.position >= this.playlistSize)) {
            return -1L;
        }
        return this.playlistIds[this.position];
    }

    public int getPosition2() {
        return this.position;
    }

    public long[] getPlaylistIds() {
        return this.playlistIds;
    }

    public void setCurrentId(long id) {
        this.currentId = id;
    }

    /**
     * An empty or null list clears the state and stops through pausePlayback. An identical list is
     * ignored. A changed list keeps the current track at its new index when it is still present.
     */
    public void setPlaylist(long[] ids) {
        int plid = -1;
        if ((ids == null) || (ids.length == 0)) {
            this.playlistIds = null;
            this.playlistSize = 0;
            this.position = 0;
            pausePlayback();
            return;
        }
        boolean newly = false;
        if (this.playlistSize != ids.length) {
            newly = true;
        } else {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != this.playlistIds[i]) {
                    newly = true;
                    break;
                }
            }
        }

        if (!newly) {
            return;
        } else {
            for (int i = 0; i < ids.length; i++) {
                if (this.currentId == ids[i]) {
                    this.position = i;
                    plid = i;
                    break;
                }
            }
            // The current track was removed. position is stepped back before playNext, so
            // sequential mode lands on the track that took its place. For example, with {5, 6, 7},
            // current 6 and new list {5, 7}, position goes 1 → 0 → 1, which is id 7.
            if (plid == -1) {
                this.position--;
                this.playlistIds = ids;
                this.playlistSize = this.playlistIds.length;
                playNext();
            } else {
                this.playlistIds = ids;
                this.playlistSize = this.playlistIds.length;
            }
        }
    }

    /**
     * A missing column throws inside the try and yields null, which callers replace with the
     * unknown-artist text.
     */
    public String getArtist() {
        String rv = null;
        if ((this.cursor != null) && (this.cursor.moveToFirst())) {
            try {
                rv = this.cursor.getString(this.cursor
                        .getColumnIndexOrThrow("artist"));
            } catch (Exception localException) {
            }
        }
        return rv;
    }

    /**
     * The path of the current row. loadCurrentTrack and skipBrokenTrack check it on disk before
     * preparing.
     */
    public String getDataPath() {
        String rv = null;
        if ((this.cursor != null) && (this.cursor.moveToFirst())) {
            try {
                rv = this.cursor.getString(this.cursor
                        .getColumnIndexOrThrow("_data"));
            } catch (Exception localException) {
            }
        }
        return rv;
    }

    public String getAlbum() {
        String str = null;
        if ((this.cursor != null) && (this.cursor.moveToFirst())) {
            try {
                str = this.cursor.getString(this.cursor
                        .getColumnIndexOrThrow("album"));
            } catch (Exception localException) {
            }
        }
        return str;
    }

    public void setPlayListId(long id) {
        this.playListId = id;
    }

    public long getPlayListId() {
        return this.playListId;
    }

    public void setResumeFlag(boolean flag) {
        this.resumeFlag = flag;
    }

    public boolean getResumeFlag() {
        return this.resumeFlag;
    }

    public String getTitle() {
        String str = null;
        if ((this.cursor != null) && (this.cursor.moveToFirst())) {
            try {
                str = this.cursor.getString(this.cursor
                        .getColumnIndexOrThrow("title"));
            } catch (Exception localException) {
            }
        }
        return str;
    }

    public long getDuration() {
        if ((this.player != null) && (this.player.isPrepared())) {
            return this.player.getDuration();
        }
        return -1L;
    }

    public long getPosition() {
        if ((this.player != null) && (this.player.isPrepared())) {
            return this.player.getPosition();
        }
        return -1L;
    }

    /**
     * Clamps the target into [0, duration] before seeking. For example, with a duration of 200000,
     * 250000 becomes 200000 and -5 becomes 0. Returns -1 without seeking when nothing is prepared.
     */
    public long seekTo(long position) {
        if ((this.player != null) && (this.player.isPrepared())) {
            if (position < 0L)
                position = 0L;
            if (position > this.player.getDuration()) {
                position = this.player.getDuration();
            }
            return this.player.seekTo(position);
        }
        return -1L;
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * A query with a side effect: a true answer also sets pendingDelete.
     */
    public boolean isDataReady() {
        if (this.dataReady) {
            this.pendingDelete = true;
        }
        return this.dataReady;
    }

    /**
     * Looks up the panel method by reflection: "collapse" below SDK 17, "collapsePanels" from 17
     * on. Reflection failures are passed to the caller.
     */
    public static void collapseStatusBar(Context context) throws Exception {
        Object localObject = context.getSystemService("statusbar");
        if (localObject != null) {
            if (Build.VERSION.SDK_INT < 17)
                localObject.getClass().getMethod("collapse", new Class[0]).invoke(localObject, new Object[0]);
            else
                localObject.getClass().getMethod("collapsePanels", new Class[0]).invoke(localObject, new Object[0]);
        }
    }

	/**
	 * Keeps one Toast and reuses it, so repeated notices update that toast's text instead of
	 * creating new toasts.
	 */
	void showToast(Context paramContext, int paramInt) {
		if (this.toast == null) {
			this.toast = Toast.makeText(paramContext, paramInt, 300);
			this.toast.show();
		} else {
			this.toast.setText(paramInt);
			this.toast.setDuration(300);
			this.toast.show();
		}
	}

    /**
     * Returns false once releaseReceivers has dropped the manager.
     */
    public boolean refreshMediaManager() {
        if (this.mediaManager != null) {
            this.mediaManager.onResume();
            return true;
        }
        return false;
    }

    public void clearState() {
    }

    public void resetState() {
    }

    public void setMediaManagerFlag(boolean flag) {
        if (this.mediaManager != null)
            this.mediaManager.refresh(flag);
    }

    /**
     * Replaces a list's contents with ids. The list is cleared and refilled in one transaction,
     * except list 5, which is only appended to. Any exception skips setTransactionSuccessful and
     * returns false.
     */
    public boolean deletePlaylistItems(long playlist, long[] ids) {
        boolean rv = false;
        this.listDirty = true;

        MusicDataManager.getInstance(
                this.context).beginTransaction();
        try {
            if (playlist == 5) {
                for (long id : ids)
                    addPlaylistItem(playlist, id);
            } else {
                MusicDataManager.getInstance(
                        this.context).clearPlaylistFiles(playlist);
                for (long id : ids)
                    addPlaylistItem(playlist, id);
            }
            rv = true;
            MusicDataManager.getInstance(
                    this.context).setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            MusicDataManager.getInstance(
                    this.context).endTransaction();
        }
        return rv;
    }

    /**
     * One row per file. date is in seconds, and recordRecentPlay compares and sorts by it.
     * Failures are passed on to the caller.
     */
    public boolean addPlaylistItem(long playlist, long id) throws Exception {
        this.listDirty = true;

        ContentValues values = new ContentValues();
        values.put("playlistid", playlist);
        values.put("fileid", id);
        values.put("date", System.currentTimeMillis() / 1000);
        return MusicDataManager.getInstance(
                this.context).insertPlaylistFile(values);
    }

    /**
     * Records a play in list 2, but only when media_play_list_type is 0. A file already in the
     * list only has its date refreshed. Otherwise the new id is put in front of the stored ids,
     * newest first, and any overflow is trimmed before the insert.
     */
    public boolean recordRecentPlay(long paramLong) {
    	int i = getApplicationContext().getSharedPreferences("desk", 3).getInt("media_play_list_type", 0);
        if (i != 0) {
			return false;
        }
        this.listDirty = true;
        if (hasRecentEntry(paramLong)) {
            try {
                ContentValues values = new ContentValues();
                values.put("date", System.currentTimeMillis() / 1000);
                MusicDataManager.getInstance(
                        this.context).updatePlaylistFile(
                        2, paramLong, values);
				return true;
			} catch(Exception localException) {
				return false;
			}
		}
        ArrayList<Long> paramLongArray = new ArrayList();
        Cursor cursor = MusicDataManager.getInstance(context).queryPlaylistFiles(2, "date desc");
        if (cursor != null) {
            int j = cursor.getColumnIndex("fileid");
            if (cursor.moveToFirst()) {
                do {
                    paramLongArray.add(Long.valueOf(cursor.getLong(j)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        paramLongArray.add(0, Long.valueOf(paramLong));
        // For example, 25 stored ids plus the new one gives 26, so the single oldest id, at index
        // 25, is removed, and the insert that follows leaves 25.
        if (paramLongArray.size() > 25) {
			// The entries past the newest 25 go; the others keep their dates.
			long[] paramLongArrays = new long[paramLongArray.size() - 25];
            for (int i1 = 0;;i1++) {
            	if (i1 >= paramLongArrays.length) {
					MusicDataManager.getInstance(this.context).removeFilesFromPlaylist(2, paramLongArrays);
					break;
                }
            	paramLongArrays[i1] = ((Long) paramLongArray.get(25 + i1)).longValue();
            }
        }
		long[] paramLongArrays = new long[1];
		paramLongArrays[0] = paramLong;
		boolean paramBoolean2 = addPlaylistItems(2, paramLongArrays);
		return paramBoolean2;
    }

    /**
     * Inserts all ids in one transaction. An exception skips setTransactionSuccessful and returns
     * false.
     */
    public boolean addPlaylistItems(long playlist, long[] ids) {
        boolean rv = true;
        MusicDataManager.getInstance(
                this.context).beginTransaction();
        try {
            for (long id : ids)
                addPlaylistItem(playlist, id);
            MusicDataManager.getInstance(
                    this.context).setTransactionSuccessful();
        } catch (Exception e) {
            rv = false;
        } finally {
            MusicDataManager.getInstance(
                    this.context).endTransaction();
        }
        return rv;
    }

    /**
     * Always looks in list 2, whichever list the caller means. An exception while reading counts
     * as not found.
     */
    public boolean hasRecentEntry(long fileId) {
        boolean rv = false;
        Cursor cursor = MusicDataManager.getInstance(
                this.context).queryPlaylistFile(2,
                fileId);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    rv = true;
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return rv;
    }

    /**
     * List 5 and lists of type 0 are edited in the database. List 1 removes nothing and only
     * reloads the album and artist caches. With list type 1 or 2, the cached album or artist lists
     * are edited in memory, and the result stays false.
     */
    public boolean removeFromPlaylist(long listId, long[] selectIds) {
        boolean rv = false;
        if (selectIds == null) {
            return rv;
        }

        int playType = getApplicationContext().getSharedPreferences("desk",
                3).getInt("media_play_list_type", 0);

        this.listDirty = true;
        if (listId == 5) {
            rv = MusicDataManager.getInstance(
                    this.context).removeFilesFromPlaylist(listId, selectIds);
        } else if (listId == 1) {
            this.playlistInfos.clear();
            this.presetPlaylists.clear();
            this.playlistInfos.addAll(getPlaylistInfos());
            this.presetPlaylists.addAll(getPresetPlaylists());
            rv = true;
        } else if (playType == 1) {
            for (int i = 0; i < playlistInfos.size(); i++) {
                if (((PlayListInfo) this.playlistInfos.get(i)).id == listId) {
                    if (((PlayListInfo) this.playlistInfos.get(i)).files.size() == selectIds.length) {
                        // The whole entry is dropped when the number of selected ids equals its
                        // file count.
                        playlistInfos.remove(i);
                    } else {
                        for (int j = 0; j < ((PlayListInfo) playlistInfos.get(i)).files
                                .size(); j++) {
                            AudioFile localAudioFile = (AudioFile) ((PlayListInfo) playlistInfos
                                    .get(i)).files.get(j);
                            for (int m = 0; m < selectIds.length; m++) {
                                if (localAudioFile.dbId == selectIds[m]) {
                                    ((PlayListInfo) this.playlistInfos.get(i)).files
                                            .remove(localAudioFile);
                                    // Stepping back keeps j on the element that moved into the
                                    // removed slot. For example, removing b from [a, b, c] at j =
                                    // 1 makes the next pass look at c.
                                    j--;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } else if (playType == 2) {
            for (int i = 0; i < presetPlaylists.size(); i++) {
                if (((PlayListInfo) presetPlaylists.get(i)).id == listId) {
                    if (((PlayListInfo) presetPlaylists.get(i)).files.size() == selectIds.length) {
                        this.presetPlaylists.remove(i);
                    } else {
                        for (int j = 0; j < ((PlayListInfo) presetPlaylists
                                .get(i)).files
                                .size(); j++) {
                            AudioFile localAudioFile = (AudioFile) ((PlayListInfo) presetPlaylists
                                    .get(i)).files.get(j);
                            for (int m = 0; m < selectIds.length; m++) {
                                if (localAudioFile.dbId == selectIds[m]) {
                                    ((PlayListInfo) this.presetPlaylists
                                            .get(i)).files
                                            .remove(localAudioFile);
                                    j--;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } else {
            rv = MusicDataManager.getInstance(
                    this.context).removeFilesFromPlaylist(listId, selectIds);
        }
        return rv;
    }

    public void setFileList(ArrayList audioFiles) {
    	int i = this.getApplicationContext().getSharedPreferences("desk",
                3).getInt("media_play_list_type", 0);
    	if (i==0)
    		this.listDirty = true;
		this.mediaManager.deleteFiles(audioFiles);
    }

    public PlayListInfo getPlaylistByName(String name) {
        return MusicDataManager.getInstance(
                this.context).createPlaylist(name);
    }

    public void renamePlaylist(long id, String name) {
        MusicDataManager
                .getInstance(getApplicationContext()).renamePlaylist(id, name);
    }

    /**
     * One PlayListInfo per row, in the order set by sort. The cursor is closed even when it has no
     * rows.
     */
    public ArrayList queryPlaylists(String sort) {
        ArrayList playlists = new ArrayList();
        Cursor cursor = MusicDataManager.getInstance(this.context).queryPlaylists(sort);
        if ((cursor != null) && (cursor.moveToFirst())) {
            do {
                PlayListInfo playlist = PlayListInfo.create(cursor);
                playlists.add(playlist);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return playlists;
    }

    /**
     * Each entry is inserted at index 0, so the final order is reversed: id 1, then 5, 2 and 3,
     * followed by the stored playlists.
     */
    private void addSystemPlaylists(ArrayList list) {
        PlayListInfo localPlayListInfo1 = new PlayListInfo();
        localPlayListInfo1.id = 3;
        localPlayListInfo1.type = 3;
        localPlayListInfo1.name = this.context.getString(R.string.playlist_recent_add);
        localPlayListInfo1.createListDate = 888;
        localPlayListInfo1.updateDate = 888;
        localPlayListInfo1.isHide = 0;
        list.add(0, localPlayListInfo1);
        PlayListInfo localPlayListInfo2 = new PlayListInfo();
        localPlayListInfo2.id = 2;
        localPlayListInfo2.type = 2;
        localPlayListInfo2.name = this.context.getString(R.string.playlist_recent_play);
        localPlayListInfo2.createListDate = 888;
        localPlayListInfo2.updateDate = 888;
        localPlayListInfo2.isHide = 0;
        list.add(0, localPlayListInfo2);
        PlayListInfo localPlayListInfo3 = new PlayListInfo();
        localPlayListInfo3.id = 5;
        localPlayListInfo3.type = 6;
        localPlayListInfo3.name = this.context.getString(R.string.playlist_my_love);
        localPlayListInfo3.createListDate = 888;
        localPlayListInfo3.updateDate = 888;
        localPlayListInfo3.isHide = 0;
        list.add(0, localPlayListInfo3);
        PlayListInfo localPlayListInfo4 = new PlayListInfo();
        localPlayListInfo4.id = 1;
        localPlayListInfo4.type = 1;
        localPlayListInfo4.name = this.context.getString(R.string.playlist_all);
        localPlayListInfo4.createListDate = 888;
        localPlayListInfo4.updateDate = 888;
        localPlayListInfo4.isHide = 0;
        list.add(0, localPlayListInfo4);
    }

    /**
     * The id 4 entry always goes last, after the stored playlists.
     */
    private void addNewPlaylistEntry(ArrayList list) {
        PlayListInfo localPlayListInfo = new PlayListInfo();
        localPlayListInfo.id = 4;
        localPlayListInfo.type = 5;
        localPlayListInfo.name = this.context.getString(R.string.playlist_new);
        localPlayListInfo.createListDate = 888;
        localPlayListInfo.updateDate = 888;
        localPlayListInfo.isHide = 0;
        list.add(localPlayListInfo);
    }

    /**
     * Fills each entry's files by its type. Type 1 gets all files, type 3 gets files created in
     * the last day, type 2 gets list 2 in sort mode 4, type 6 gets list 5, and any other type gets
     * its own id sorted by the stored preference. count is then set to the number of files.
     */
    public ArrayList buildPlaylistList(String sort, boolean build) {
        ArrayList playlists = queryPlaylists(sort);
        ArrayList files = null;
        addSystemPlaylists(playlists);
        addNewPlaylistEntry(playlists);
        for (PlayListInfo playlist : (ArrayList<PlayListInfo>) playlists) {
            files = null;
            if (playlist.type == 1) {
                files = getFileList(build);
            } else if (playlist.type == 3) {
                files = getLastDayFiles(false);
            } else if (playlist.type == 2) {
                files = getPlaylistFiles(2);
                MediaQueryHelper
                        .getInstance(getApplicationContext());
                AlbumArtLoader.sortFiles(
                        4, files);
            } else if (playlist.type == 6) {
                files = getPlaylistFiles(5);
            } else {
                files = getPlaylistFiles(playlist.id);
                if (files != null) {
                    int albumItem = getApplicationContext()
                            .getSharedPreferences(
                                    "desk",
                                    3)
                            .getInt("media_management_music_files_item",
                                    2);
                    AlbumArtLoader.sortFiles(albumItem,
                            files);
                }
            }
            if (files != null) {
                playlist.files.addAll(files);
            }
            playlist.count = playlist.files.size();
        }
        return playlists;
    }

    /**
     * Replaces the cache with the manager's current files and sorts it in place by the stored
     * files-item preference, which defaults to 2.
     */
    public void buildAllFiles() {
        if (this.allFiles != null) {
            this.allFiles.clear();
        }
        if (this.mediaManager != null) {
            this.allFiles = this.mediaManager.getAudioFiles();
        }
        if (this.allFiles != null && this.allFiles.size() > 0) {
            int albumItem = getApplicationContext().getSharedPreferences("desk",
                    3).getInt(
                    "media_management_music_files_item",
                    2);

            AlbumArtLoader.sortFiles(
                    albumItem, this.allFiles);
        }
    }

    public ArrayList getFileList(boolean rebuild) {
        if (rebuild) {
            this.buildAllFiles();
        }
        // ArrayList.clone copies only the list, so callers can remove entries freely. The
        // AudioFile objects are shared, so fields set on them, such as playTime, show in the cache
        // too.
        return (ArrayList) this.allFiles.clone();
    }

    public ArrayList getLastDayFiles(boolean build) {
        long now = System.currentTimeMillis() / 1000;
        // The cutoff is 24 hours earlier, in seconds. For example, now = 1000000 keeps files whose
        // createDate is 913600 or later.
        return filterFilesSince(now - 24 * 60 * 60, build);
    }

    private ArrayList filterFilesSince(long time, boolean rebuild) {
        ArrayList afList = this.getFileList(rebuild);
        if (afList == null) {
            return (ArrayList) (new ArrayList());
        }
        for (Iterator lt = afList.iterator(); lt.hasNext();) {
            FileInfo fd = (FileInfo) lt.next();
            if (fd.createDate < time) {
                lt.remove();
            }
        }
        return afList;
    }

    /**
     * The map is keyed by the decimal text of each file id. Results follow the order of the file
     * cache, not the playlist's own order. For list 2, the map value is also copied into playTime.
     */
    public ArrayList getPlaylistFiles(long listId) {
        ArrayList playlistFileLists = new ArrayList();
        HashMap playlistMap = this.playlistMapper.loadPlaylistFileIds(listId);
        if (this.mediaManager == null) {
            return playlistFileLists;
        }

        ArrayList fileList = this.getFileList(false);
        if (fileList == null) {
            return playlistFileLists;
        }

        for (AudioFile file : (ArrayList<AudioFile>) fileList) {
            if (playlistMap.get(String.valueOf(file.dbId)) != null) {
                if (listId == 2) {
                    file.playTime = ((Long) playlistMap.get(String
                            .valueOf(file.dbId))).longValue();
                }
                playlistFileLists.add(file);
            }
        }
        return playlistFileLists;
    }

    /**
     * Each string is parsed as a long id. A non-numeric entry throws, which skips
     * setTransactionSuccessful for the whole batch.
     */
    public void deleteFromDatabase(ArrayList paths) {
        if (paths == null) {
            return;
        }
        MusicDataManager.getInstance(context).beginTransaction();
        try {
            for (Iterator localIterator = paths.iterator(); localIterator
                    .hasNext();) {
                String path = (String) localIterator.next();
                MusicDataManager
                        .getInstance(this.context).deletePlaylist(
                                Long.valueOf(path).longValue());
            }
            MusicDataManager.getInstance(context).setTransactionSuccessful();
        } catch (Exception localException) {
        } finally {
            MusicDataManager.getInstance(context).endTransaction();
        }
    }

	/**
	 * Scan-listener callback. An empty library clears the caches through onStop; otherwise
	 * listeners are told to refresh. The toast then reports the success count when nothing failed,
	 * and only the failure count otherwise. For example, success 3 and fail 0 shows "3" followed
	 * by the success text.
	 */
	@Override
	public void onProgress(int success, int fail) {
		String mess = "";
		if (this.mediaManager.getAudioFiles().size() == 0){
			onStop();
		}else{
			Intent localIntent = new Intent("Loading_Finish");
			localIntent.putExtra("refresh_data", true);
			sendBroadcast(localIntent);
		}
		if (fail == 0) {
			mess = new StringBuilder(String.valueOf(success)).append(getResources().getString(R.string.success_delet_audio)).toString();
		} else {
			mess = new StringBuilder(String.valueOf(fail)).append(getResources().getString(R.string.failure_delet_audio)).toString();
		}
		if (this.toast == null) {
			this.toast = Toast.makeText(getApplicationContext(), mess, 300);
			this.toast.show();
		} else {
			this.toast.setText(mess);
			this.toast.setDuration(300);
			this.toast.show();
		}
	}

	@Override
	public void onStart() {
		if (getFileList(true).size()>0){
			// listDirty has to be set before the caches are cleared. Otherwise getPlaylistInfos
			// and getPresetPlaylists would hand back the cached lists themselves, now empty, and
			// nothing would be added.
			this.listDirty = true;
			// The last list and track are restored before loadPlaylistById, which uses them to
			// pick the list and the position.
			loadLastPlayed();
			loadPlaylistById(playListId,currentId);
			this.playlistInfos.clear();
			this.presetPlaylists.clear();
			this.allFiles.clear();
			this.allFiles.addAll(getFileList(true));
			this.playlistInfos.addAll(getPlaylistInfos());
			this.presetPlaylists.addAll(getPresetPlaylists());
			sendBroadcast(new Intent("Loading_Finish"));
			sendPlayChanged();
		} else {
			SharedPreferences localSharedPreferences = this.context.getSharedPreferences("desk", 3);
			// With the preference at 1, the preference is reset and the caches are left alone
			// instead of reporting that there is no data.
			if (localSharedPreferences.getInt("click_main_come_in_meath", 0) == 1) {
				MusicPreferences.getInstance(this.context).setClickMainCome(0);
			} else {
				onStop();
			}
		}
	}

	/**
	 * Clears all three caches and tells listeners that the query found nothing.
	 */
	@Override
	public void onStop() {
		if (this.playlistInfos != null)
			this.playlistInfos.clear();
		if (this.presetPlaylists != null)
			this.presetPlaylists.clear();
		if (this.allFiles != null) {
			this.allFiles.clear();
		}
		Intent localIntent = new Intent("Loading_Finish");
		localIntent.putExtra("no_data_query", true);
		sendBroadcast(localIntent);
	}

    /**
     * Replies on is_runable_running_action. The answer is true only when the refresh flag is on
     * and the manager is idle, and in that case a new refresh is also started.
     */
    public void checkRunableRunning() {
    	if (!isRefreshMusicType()){
    		Intent intent = new Intent();
    		intent.setAction("is_runable_running_action");
    		intent.putExtra("is_runable_boolean", false);
    		sendBroadcast(intent);
    	} else {
            if (this.mediaManager.isIdle()) {
                setMediaManagerFlag(true);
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

	/**
	 * Undone in releaseReceivers.
	 */
	private void registerSdMountReceiver() {
		this.sdMountReceiver = new MediaMountReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("sd_mount");
		registerReceiver(this.sdMountReceiver, localIntentFilter);
	}

    /**
     * The null check keeps repeated calls from registering twice. Mount broadcasts carry a file
     * URI, hence the data scheme.
     */
    private void registerMediaMountReceiver() {
        if (this.mediaMountReceiver == null) {
            this.mediaMountReceiver = new MusicLoadingReceiver(this);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("android.intent.action.MEDIA_EJECT");
            localIntentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
            localIntentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
            localIntentFilter.addAction("android.intent.action.MEDIA_REMOVED");
            localIntentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
            localIntentFilter.addDataScheme("file");
            registerReceiver(this.mediaMountReceiver, localIntentFilter);
        }
    }

	private void registerNoServiceReceiver() {
		this.noServiceReceiver = new NoServiceRunningReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("no_service_running");
		registerReceiver(this.noServiceReceiver, localIntentFilter);
	}

	/**
	 * With true, the broadcast also carries the localized press-to-load text.
	 */
	public void sendRefreshing(boolean paramBoolean) {
		Intent localIntent = new Intent();
		localIntent.setAction("is_refreshing");
		if (paramBoolean) {
			localIntent.putExtra("press_load_data", getResources().getString(R.string.press_load));
		}
		sendBroadcast(localIntent);
	}

    /**
     * Returns null once the manager is released. While the list is dirty, album lists are rebuilt
     * and sorted by getAlbum in ascending order. Otherwise it returns the cached list object
     * itself, not a copy.
     */
    public ArrayList getPlaylistInfos() {
        ArrayList result = null;
        if (this.mediaManager == null) {
            return result;
        }
        if (this.listDirty) {
            this.mediaManager.buildAlbumPlaylists();
            result = this.mediaManager.getAlbumPlaylists();
            MediaQueryHelper
                    .getInstance(getApplicationContext());
            MediaQueryHelper.sort(
                    result, "getAlbum", null, null, "ASC");
        } else {
            result = this.playlistInfos;
        }
        return result;
    }

    /**
     * Same as getPlaylistInfos, but for the artist lists, sorted by getAlias.
     */
    public ArrayList getPresetPlaylists() {
        ArrayList result = null;
        if (this.mediaManager == null) {
            return result;
        }
        if (this.listDirty) {
            this.mediaManager.buildAuthorPlaylists();
            result = this.mediaManager.getAuthorPlaylists();
            MediaQueryHelper
                    .getInstance(getApplicationContext());
            MediaQueryHelper.sort(
                    result, "getAlias", null, null, "ASC");
        } else {
            result = this.presetPlaylists;
        }
        return result;
    }

    /**
     * Preference 1 sorts by "udate DESC" and 0 by "name ASC". Any other value passes a null sort.
     */
    public ArrayList getSortedPlaylists(boolean status) {
        String sortString = null;
        int sort = getApplicationContext()
                .getSharedPreferences("desk", 3)
                .getInt("media_management_music_playlist_item",
                        0);

        if (sort == 1) {
            sortString = "udate DESC";
        } else if (sort == 0) {
            sortString = "name ASC";
        }
        return buildPlaylistList(sortString, status);
    }

    /**
     * Returns the ids that make up a playlist. loadPlaylistById treats an empty result as a reason
     * to fall back to list 1.
     */
    public ArrayList getPlaylistIdsFor(long playlistId) {
        ArrayList audioFiles = null;
        PlayListInfo list = new PlayListInfo();
        SharedPreferences sharedPreferences = this.context
                .getSharedPreferences("desk",
                        3);

        int playType = sharedPreferences.getInt("media_play_list_type", 0);
        ArrayList ids = new ArrayList();
        // List 1 always means every file in the rebuilt cache, whatever the list type.
        if (playlistId == 1) {
            ArrayList fileList = getFileList(true);
            ids.clear();
            for (AudioFile audioFile : (ArrayList<AudioFile>) fileList) {
                ids.add(Long.valueOf(audioFile.dbId));
            }
            audioFiles = ids;
            return audioFiles;
        }
        // The list type chooses the source. 0 uses the fully built playlists, 1 the album lists
        // and 2 the artist lists. Any other value yields no ids. An unmatched id uses the blank
        // PlayListInfo created above.
        switch (playType) {
        case 0:
            ArrayList sorted = getSortedPlaylists(true);
            if (sorted != null) {
                for (Iterator lt = sorted.iterator(); lt.hasNext();) {
                    PlayListInfo candidate = (PlayListInfo) lt.next();
                    if (candidate.id == playlistId) {
                        list = candidate;
                        break;
                    }
                }
                ids.clear();
                for (AudioFile audioFile : (ArrayList<AudioFile>) list.files) {
                    if (audioFile != null) {
                        ids.add(Long.valueOf(audioFile.dbId));
                    }
                }
                audioFiles = ids;
            }

            break;
        case 1:
            ArrayList albumPlaylists = this.mediaManager.getAlbumPlaylists();

            PlayListInfo albumlist = new PlayListInfo();
            if (albumPlaylists != null) {
                for (Iterator lt = albumPlaylists.iterator(); lt.hasNext();) {
                    PlayListInfo candidate = (PlayListInfo) lt.next();
                    if (candidate.id == playlistId) {
                        albumlist = candidate;
                        break;
                    }
                }
                ids.clear();
                for (AudioFile audioFile : (ArrayList<AudioFile>) albumlist.files) {
                    ids.add(Long.valueOf(audioFile.dbId));
                }
            }
            audioFiles = ids;
            break;
        case 2:
            ArrayList authorPlaylists = this.mediaManager.getAuthorPlaylists();

            PlayListInfo authorList = new PlayListInfo();
            if (authorPlaylists != null) {
                for (Iterator lt = authorPlaylists.iterator(); lt.hasNext();) {
                    PlayListInfo candidate = (PlayListInfo) lt.next();
                    if (candidate.id == playlistId) {
                        authorList = candidate;
                        break;
                    }
                }
                ids.clear();
                for (AudioFile audioFile : (ArrayList<AudioFile>) authorList.files) {
                    ids.add(Long.valueOf(audioFile.dbId));
                }
            }
            audioFiles = ids;
            break;
        default:
            audioFiles = ids;
        }
        return audioFiles;
    }

    /**
     * Once the manager is null, setMediaManagerFlag and refreshMediaManager do nothing, and the
     * playlist getters return null.
     */
    public void releaseReceivers() {
		if (this.mediaManager != null) {
			this.mediaManager.release();
			this.mediaManager = null;
		}
		if (this.sdMountReceiver != null) {
			unregisterReceiver(this.sdMountReceiver);
			this.sdMountReceiver = null;
		}
		if (this.killServiceReceiver != null) {
			unregisterReceiver(this.killServiceReceiver);
			this.killServiceReceiver = null;
		}
		if (this.noServiceReceiver != null) {
			unregisterReceiver(this.noServiceReceiver);
			this.noServiceReceiver = null;
		}
		if (this.mediaMountReceiver != null) {
			unregisterReceiver(this.mediaMountReceiver);
			this.mediaMountReceiver = null;
		}
		if (this.noFoundReceiver != null) {
			unregisterReceiver(this.noFoundReceiver);
			this.noFoundReceiver = null;
		}
		if (this.mediaScannerReceiver != null) {
			unregisterReceiver(this.mediaScannerReceiver);
			this.mediaScannerReceiver = null;
		}
		if (this.headsetReceiver != null) {
			unregisterReceiver(this.headsetReceiver);
			this.headsetReceiver = null;
		}
	}

	/**
	 * Restores the list and track ids from preferences. A stored list id of 0 or -1 falls back to
	 * list 1.
	 */
	public void loadLastPlayed() {
		SharedPreferences sharedPreferences = this.context
				.getSharedPreferences("desk",
						3);
		if ((sharedPreferences.getLong("last_list_id", 0L) == 0L) || sharedPreferences.getLong("last_list_id", 0L) == -1L) {
			this.playListId = 1;
		} else {
			this.playListId = sharedPreferences.getLong("last_list_id", 0L);
		}
		// With no stored track, the first file of the rebuilt cache is used. onStart calls this
		// only after checking that the cache is not empty.
		if (sharedPreferences.getLong("last_music_id", 0L) == 0L) {
			this.currentId = ((AudioFile)getFileList(true).get(0)).dbId;
		} else {
			this.currentId = sharedPreferences.getLong("last_music_id", 0L);
		}
	}
}
