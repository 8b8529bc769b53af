/*
 * Drives the playback service end to end under Robolectric: each test creates the real service,
 * often binds a MusicPlayerController to its binder, hands it start intents by hand, and checks
 * the broadcasts, toasts, notification and player state that follow. setUp seeds tracks 11, 12 and
 * 13 before any service exists, so the service's library load at create finds them. Robolectric
 * only records started services and queues work on a paused main looper, so helpers pull recorded
 * intents off the shadow application and idle the looper after each step. The calls must come in
 * order: startService, then bindController, then playback.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

import static com.elrilia.nextlauncher.widget.music.MediaFixture.lastBroadcast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.PlayerCallback;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Plays through the real service, binder and controller. Tracks are small files on disk with rows
 * in the audio cache; ShadowMediaPlayer plays content://media/external/audio/media/<id> once the
 * test registers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlaybackServiceTest {
    /**
     * Every intent to the service carries this action, and bindController registers the binder
     * under an intent with only this action, so the controller's bind by action gets the real
     * binder.
     */
    static final String ACTION = "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService";
    Application app;
    ServiceController<MusicPlaybackService> controller;
    MusicPlaybackService service;
    /**
     * Set only by bindController; stays null in tests that never bind.
     */
    MusicPlayerController player;
    /**
     * The cache dir holding the tracks' files; a test deletes a file here to make its track fail.
     */
    File dir;

    @Before
    public void setUp() throws Exception {
        // Must run before addTracks, which goes through MusicDataManager.getInstance, so whatever
        // this resets is built again for this test.
        MediaFixture.freshSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = app.getCacheDir();
        // Written before any service exists, so the service sees it from its first read at create.
        app.getSharedPreferences("desk", 0).edit().putBoolean("refresh_music_type", true).commit();
        // Ids are seeded in the order 11, 12, 13; the tests count on 13 being last and on a wrap
        // from 13 going to 11.
        addTracks(11, 12, 13);
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.release();
        }
    }

    void addTracks(long... ids) throws Exception {
        addTracks(app, ids);
    }

    /** Playable tracks: an empty file in the cache dir, its audio-cache row and its media info. */
    public static void addTracks(Application app, long... ids) throws Exception {
        File dir = app.getCacheDir();
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (long id : ids) {
            // A zero-byte file: the shadow player never reads it, but the path must exist, as the
            // test that deletes 13.mp3 shows.
            File file = new File(dir, id + ".mp3");
            new FileOutputStream(file).close();
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", file.getPath());
            row.put("title", "Song " + id);
            row.put("artist", "Artist");
            row.put("album", "Album");
            row.put("album_id", -1);
            // 60000 ms, matching the MediaInfo below; finishTrack's 61 s is chosen to pass it.
            row.put("duration", 60000);
            // date_added is in seconds, as in MediaStore.
            row.put("date_added", System.currentTimeMillis() / 1000);
            rows.add(row);
            // Registers the content uri the service plays each id from, with a 60 s duration and
            // no preparation delay; a track left out of this, like 14 in the last test, cannot
            // play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://media/external/audio/media/" + id)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // One batch insert for all ids into the audio cache that the service's library load reads.
        MusicDataManager.getInstance(app).insertAudioFiles(rows);
    }

    /** Creates the service and waits for its library load (a pool thread, then the main looper). */
    void startService() throws Exception {
        // create() runs only onCreate; onStartCommand is never called for it, so each test
        // delivers its own starts.
        controller = Robolectric.buildService(MusicPlaybackService.class).create();
        service = controller.get();
        // Polls up to 500 times at 10 ms, about 5 s: the sleep gives the pool thread time, and
        // idle() runs the result it posted, which is what makes getPlaylistIds non-null.
        for (int i = 0; i < 500 && service.getPlaylistIds() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // Fails here, at the load, rather than later on a null list.
        assertTrue(service.getPlaylistIds() != null);
    }

    /** Binds a controller as the player screen does. */
    void bindController() throws Exception {
        // Robolectric doesn't resolve bindService by itself; this connects any bind with an intent
        // equal to new Intent(ACTION) to this service's real binder from onBind.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION),
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent(ACTION)));
        player = new MusicPlayerController(app, new Callback(), true);
        // Runs the connection callback Robolectric posts to the main looper, so player is bound
        // when this returns.
        idle();
    }

    /**
     * Runs every task due now without moving the looper clock; a track's completion is delayed, so
     * it needs finishTrack instead.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the intents the app started to the running service, as the system would. */
    void deliverStarts() {
        // Idles first so a broadcast just sent, such as a media button, reaches the receiver that
        // starts the service.
        idle();
        Intent intent;
        // Drains the recorded starts in order; a start that leads to another is picked up by the
        // same loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
            idle();
        }
    }

    /** Waits for the controller's worker thread to start the service, then delivers. */
    void awaitStart() throws Exception {
        Intent intent = null;
        for (int i = 0; i < 300 && (intent = shadowOf(app).getNextStartedService()) == null; i++) {
            Thread.sleep(10);
        }
        service.onStartCommand(intent, 0, 1);
        idle();
    }

    /**
     * Plays trackId in list listId by a start intent handed straight to the service, and returns
     * the play-changed broadcast it sent: play(1L, 12) gives one whose audioId is 12.
     */
    Intent play(long listId, int trackId) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("musicplayservice_list_id", listId);
        intent.putExtra("musicplayservice_data_pos", trackId);
        intent.putExtra("musicplayservice_play", true);
        service.onStartCommand(intent, 0, 1);
        idle();
        return lastBroadcast("next_music_media_play_changed");
    }

    /**
     * Covers play, pause, next, previous, seek and skipping a track whose file is gone.
     */
    @Test
    public void playsFromTheGivenTrackAndControlsIt() throws Exception {
        startService();
        bindController();
        // List 1 holds the whole library here, [11, 12, 13], as the playlists test shows.
        Intent changed = play(1L, 12);
        assertEquals(12L, changed.getLongExtra("audioId", 0));
        // playname is the title, then "--", then the artist.
        assertEquals("Song 12--Artist", changed.getStringExtra("playname"));
        assertTrue(player.isPlaying());
        assertEquals(12L, player.getCurrentFileId());

        player.pause();
        // Pause and play take effect off the main looper, so each is polled up to 300 times at 10
        // ms instead of idled.
        for (int i = 0; i < 300 && player.isPlaying(); i++) Thread.sleep(10);
        assertFalse(player.isPlaying());
        player.play();
        for (int i = 0; i < 300 && !player.isPlaying(); i++) Thread.sleep(10);
        assertTrue(player.isPlaying());

        player.playNext();
        idle();
        assertEquals(13L, lastBroadcast("next_music_media_play_changed").getLongExtra("audioId", 0));
        player.playPrevious();
        idle();
        assertEquals(12L, player.getCurrentFileId());
        // getQueueLength then gives 30000, half of the 60000 ms duration.
        player.seekToFraction(0.5f);
        idle();
        assertEquals(30000L, player.getQueueLength());

        // With 13's file gone, next from 12 fails on 13, shows the error toast and goes on past
        // it, wrapping to 11, which plays.
        new File(dir, "13.mp3").delete();
        player.playNext();
        idle();
        assertEquals(app.getString(R.string.error_music), ShadowToast.getTextOfLatestToast());
        assertEquals(11L, player.getCurrentFileId());
        assertTrue(player.isPlaying());
    }

    /** Lets the playing track run to its end. */
    static void finishTrack() {
        // Moves the main looper clock 61 s, past the 60 s duration set in addTracks, so the shadow
        // player's completion fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    /**
     * Checks what finishing a track does under each mode number the controller is given.
     */
    @Test
    public void playOrderAndTheEndOfTheList() throws Exception {
        startService();
        bindController();
        play(1L, 13);
        // Finishing 13, the last track, in the service's starting mode stops playback with the
        // last-song toast.
        finishTrack();
        assertEquals(app.getString(R.string.play_to_last_song), ShadowToast.getTextOfLatestToast());
        assertFalse(player.isPlaying());

        // With mode 0, finishing 13 goes on to 11 instead of stopping.
        player.onModeChanged(0);
        play(1L, 13);
        finishTrack();
        assertEquals(11L, player.getCurrentFileId());

        player.onModeChanged(2);
        Intent resend = new Intent(ACTION).putExtra("resend_play_music_message", true);
        // With mode 2, after this resend intent and another 61 s, 11 is still current and playing.
        service.onStartCommand(resend, 0, 2);
        finishTrack();
        assertEquals(11L, player.getCurrentFileId());
        assertTrue(player.isPlaying());

        // With mode 1, next lands on some track other than 11, so only that is checked, and
        // previous comes back to 11.
        player.onModeChanged(1);
        player.playNext();
        idle();
        assertTrue(player.getCurrentFileId() != 11L);
        player.playPrevious();
        idle();
        assertEquals(11L, player.getCurrentFileId());
    }

    @Test
    public void notificationShowsTheTrackAndItsButtonsWork() throws Exception {
        startService();
        play(1L, 12);
        // Inflates the foreground notification's RemoteViews into a real view tree so its buttons
        // can be clicked.
        View bar = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals("Song 12--Artist", ((TextView) bar.findViewById(R.id.trackname)).getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.pause_btn).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.play_btn).getVisibility());

        Thread.sleep(450);
        bar.findViewById(R.id.next_btn).performClick();
        idle();
        assertEquals(13L, service.getCurrentId());
        // Each change posts a new notification, so the bar is applied again from the latest one
        // before its next click.
        bar = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        Thread.sleep(450);
        bar.findViewById(R.id.prev_btn).performClick();
        idle();
        assertEquals(12L, service.getCurrentId());
        bar = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        // After child_pause the re-applied bar swaps the pause button for play.
        bar.findViewById(R.id.child_pause).performClick();
        idle();
        assertFalse(service.isPlaying());
        bar = shadowOf(service).getLastForegroundNotification().contentView.apply(app, new FrameLayout(app));
        assertEquals(View.VISIBLE, bar.findViewById(R.id.play_btn).getVisibility());

        bar.findViewById(R.id.trackname).performClick();
        idle();
        assertEquals("com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.colse_btn).performClick();
        idle();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void headsetCallsMediaButtonsAndAudioFocusInterruptPlayback() throws Exception {
        startService();
        play(1L, 12);
        // A headset-plug broadcast with state 0 means unplugged, and playback pauses.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle();
        assertFalse(service.isPlaying());

        service.play();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Ringing pauses; going back to idle resumes, as the asserts below show.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle();
        assertFalse(service.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        idle();
        assertTrue(service.isPlaying());

        // Each press of the play/pause key toggles, and next from 12 goes to 13 and previous back
        // to 12.
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(service.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(service.isPlaying());
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals(13L, service.getCurrentId());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals(12L, service.getCurrentId());
        mediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
        assertFalse(service.isPlaying());

        service.play();
        // The service's latest focus request carries the listener the system would call.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        // A transient loss pauses and a later gain resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(service.isPlaying());
    }

    /**
     * Sends only a key-up event; the app's receiver turns it into a service start, and
     * deliverStarts hands that on.
     */
    void mediaKey(int code) {
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, code)));
        deliverStarts();
    }

    @Test
    public void playlistsThroughTheController() throws Exception {
        MusicDataManager data = MusicDataManager.getInstance(app);
        // Seeds list 2 with 25 rows: 11 at date 1000, 13 at 2000, and ids 200 to 222 at dates 100
        // to 122, which have no audio row.
        data.insertPlaylistFile(recent(11, 1000));
        data.insertPlaylistFile(recent(13, 2000));
        for (int i = 0; i < 23; i++) {
            data.insertPlaylistFile(recent(200 + i, 100 + i));
        }
        startService();
        bindController();
        PlayListInfo rock = player.createPlayList("Rock");
        player.renamePlayList(rock.id, "Jazz");
        // Jazz ends with only 12: 11 was added, then removed.
        player.addFilesToList(rock.id, new long[] {11, 12});
        player.removeFilesFromList(rock.id, new long[] {11});
        // Playing 12 puts it in list 2 with a date after 2000, so the recent titles read [12, 13,
        // 11]; ids 200 to 222 show no title since they have no track.
        play(1L, 12);

        ArrayList<PlayListInfo> lists = player.getPlayLists(true);
        // The new list sits after the four built-in lists, and "New list" always comes last.
        assertEquals("[All, My love, Recent play, Recently added, Jazz, New list]", names(lists));
        assertEquals("[Song 12]", titles(lists.get(4)));
        assertEquals("[Song 12, Song 13, Song 11]", titles(lists.get(2)));
        assertEquals("[Song 11, Song 12, Song 13]", titles(lists.get(0)));
        Cursor recent = data.queryPlaylistFiles(2, "date desc");
        // Still 25 after the play of 12 added a row to the 25 seeded, so list 2 is held at 25
        // rows.
        assertEquals(25, recent.getCount());
        recent.close();

        // After setQueue with Jazz's id as a string, getPlayLists no longer shows Jazz.
        player.setQueue(new ArrayList<String>(Arrays.asList(String.valueOf(rock.id))));
        assertEquals("[All, My love, Recent play, Recently added, New list]", names(player.getPlayLists(true)));
    }

    /**
     * A row of list 2, the list getPlayLists shows third as "Recent play".
     */
    static ContentValues recent(long fileId, long date) {
        ContentValues values = new ContentValues();
        values.put("playlistid", 2);
        values.put("fileid", fileId);
        values.put("date", date);
        return values;
    }

    static String names(List<PlayListInfo> lists) {
        ArrayList<String> names = new ArrayList<String>();
        for (PlayListInfo list : lists) names.add(list.name);
        return names.toString();
    }

    static String titles(PlayListInfo list) {
        ArrayList<String> titles = new ArrayList<String>();
        // displayName is the title stored in addTracks, such as "Song 12".
        for (Object file : list.files) titles.add(((AudioFile) file).displayName);
        return titles.toString();
    }

    @Test
    public void killLauncherMissingAndLauncherRemovalStopTheService() throws Exception {
        // Three widget rows give the not-found broadcast below something to clear; countWidgets
        // must then drop to 0.
        MusicDataManager.getInstance(app).ensureWidgetCount(3);
        startService();
        bindController();
        player.killPlayService();
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroyed before the next case starts its own service, so each case checks a fresh
        // instance.
        controller.destroy();

        startService();
        app.sendBroadcast(new Intent("com.elrilia.nextlauncher.nofound_nextmusicwidget"));
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, MusicDataManager.getInstance(app).countWidgets());
        controller.destroy();

        startService();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.elrilia.nextlauncher")));
        idle();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Removing the launcher package also sends kill_data_service.
        assertTrue(lastBroadcast("kill_data_service") != null);
    }

    @Test
    public void anUnknownListPlaysAllAndAnUnplayableTrackDoesNotStart() throws Exception {
        File file = new File(dir, "14.mp3");
        new FileOutputStream(file).close();
        ContentValues row = new ContentValues();
        // Track 14 gets a file and an audio row but no ShadowMediaPlayer entry, so it is listed
        // but cannot play.
        row.put("_id", 14);
        row.put("_data", file.getPath());
        row.put("title", "Song 14");
        row.put("duration", 60000);
        MusicDataManager.getInstance(app).insertAudioFiles(new ArrayList<ContentValues>(Arrays.asList(row)));
        startService();
        // List 99 doesn't exist; the service falls back to list 1 and still plays 12.
        assertEquals(12L, play(99L, 12).getLongExtra("audioId", 0));
        assertEquals(1L, service.getPlayListId());

        play(1L, 14);
        assertEquals(app.getString(R.string.play_error_music), ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());
    }

    /**
     * Empty on purpose: these tests check service and controller state, not what the player screen
     * is told.
     */
    static class Callback implements PlayerCallback {
        public void meadiaLoadingState(boolean flag) {}
        public void isRefreshOver() {}
        public void updataMeadiaName(String s) {}
        public void updataMeaidPlayingState(boolean flag) {}
        public void updataAlbumCoverImg(Drawable drawable) {}
        public void isResetProcessBar(boolean flag) {}
        public void isPlayBindFinish() {}
        public void isChangeMeadiaData(FileInfo fileinfo, AudioFile audiofile) {}
        public void isZeroMusic() {}
        public void isRefreshing() {}
        public void isExternalStorageOut() {}
        public void isExternalStorageCome() {}
        public void isServiceDeath(String s) {}
    }
}
