package com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice;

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

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.PlayerCallback;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPrefs;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays through the real service, binder and controller. Tracks are small files on disk with rows
 * in the audio cache; ShadowMediaPlayer plays content://media/external/audio/media/<id> once the
 * test registers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlaybackServiceTest {
    static final String ACTION = "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService";
    Application app;
    ServiceController<MusicPlaybackService> controller;
    MusicPlaybackService service;
    MusicPlayerController player;
    File dir;

    @Before
    public void setUp() throws Exception {
        for (Class c : new Class[] {MusicDataManager.class, MusicPreferences.class, MusicPrefs.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = app.getCacheDir();
        app.getSharedPreferences("desk", 0).edit().putBoolean("refresh_music_type", true).commit();
        addTracks(11, 12, 13);
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.release();
        }
    }

    void addTracks(long... ids) throws Exception {
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (long id : ids) {
            File file = new File(dir, id + ".mp3");
            new FileOutputStream(file).close();
            ContentValues row = new ContentValues();
            row.put("_id", id);
            row.put("_data", file.getPath());
            row.put("title", "Song " + id);
            row.put("artist", "Artist");
            row.put("album", "Album");
            row.put("album_id", -1);
            row.put("duration", 60000);
            row.put("date_added", System.currentTimeMillis() / 1000);
            rows.add(row);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("content://media/external/audio/media/" + id)),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        MusicDataManager.getInstance(app).insertAudioFiles(rows);
    }

    /** Creates the service and waits for its library load (a pool thread, then the main looper). */
    void startService() throws Exception {
        controller = Robolectric.buildService(MusicPlaybackService.class).create();
        service = controller.get();
        for (int i = 0; i < 500 && service.getPlaylistIds() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(service.getPlaylistIds() != null);
    }

    /** Binds a controller as the player screen does. */
    void bindController() throws Exception {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION),
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent(ACTION)));
        player = new MusicPlayerController(app, new Callback(), true);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the intents the app started to the running service, as the system would. */
    void deliverStarts() {
        idle();
        Intent intent;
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

    Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    Intent play(long listId, int trackId) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("musicplayservice_list_id", listId);
        intent.putExtra("musicplayservice_data_pos", trackId);
        intent.putExtra("musicplayservice_play", true);
        service.onStartCommand(intent, 0, 1);
        idle();
        return lastBroadcast("next_music_media_play_changed");
    }

    @Test
    public void playsFromTheGivenTrackAndControlsIt() throws Exception {
        startService();
        bindController();
        Intent changed = play(1L, 12);
        assertEquals(12L, changed.getLongExtra("audioId", 0));
        assertEquals("Song 12--Artist", changed.getStringExtra("playname"));
        assertTrue(player.isPlaying());
        assertEquals(12L, player.getCurrentFileId());

        player.pause();
        for (int i = 0; i < 300 && player.isPlaying(); i++) Thread.sleep(10);
        assertFalse(player.isPlaying());
        player.resume();
        for (int i = 0; i < 300 && !player.isPlaying(); i++) Thread.sleep(10);
        assertTrue(player.isPlaying());

        player.playNext();
        idle();
        assertEquals(13L, lastBroadcast("next_music_media_play_changed").getLongExtra("audioId", 0));
        player.playPrevious();
        idle();
        assertEquals(12L, player.getCurrentFileId());
        player.seekToFraction(0.5f);
        idle();
        assertEquals(30000L, player.getQueueLength());

        new File(dir, "13.mp3").delete();
        player.playNext();
        idle();
        assertEquals(app.getString(R.string.error_music), ShadowToast.getTextOfLatestToast());
        assertEquals(11L, player.getCurrentFileId());
        assertTrue(player.isPlaying());
    }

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
