/*
 * Drives MainActivity through PlayerTestBase and checks the outcome in the service, its binder,
 * the shared preferences and the package manager. openEqualizer taps the button and caches the
 * panel in eq, which band, drag, click and mode then use, so it must run first. get and set reach
 * private fields by reflection, and level and binder read the service's equalizer through a fresh
 * onBind each time. The @After hook clears a static flag so it can't carry into the next test.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;
import com.elrilia.nextlauncher.widget.music.musicwidget.equalizer.EqualizerBandView;
import com.elrilia.nextlauncher.widget.music.musicwidget.equalizer.EqualizerView;
import com.elrilia.nextlauncher.widget.music.musicwidget.equalizer.VerticalSeekBar;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.IMusicPlayService;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The equalizer panel, a file opened by a VIEW intent and the Back key, from the player's start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlayerPanelsTest extends PlayerTestBase {
    EqualizerView eq;

    /** A play animation that these tests leave running would keep the next test's player busy. */
    @After
    public void endPlayAnimation() {
        PlayerHub.busy = false;
    }

    void startFromWidget() throws Exception {
        start(new Intent().putExtra("FromWidget", true).putExtra("rectInfo", new int[] {20, 120, 40, 140}));
    }

    void openEqualizer() throws Exception {
        tap(activity.mRoot.findViewById(R.id.equalizer_button));
        settle(500);
        // This is read after the tap has settled, so eq is the panel the activity holds once the
        // panel is open.
        eq = activity.mEqualizerView;
    }

    static Object get(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass isn't found and NoSuchFieldException is thrown; set uses the same lookup.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    VerticalSeekBar band(int i) {
        // Child i of the band container is taken to be band i.
        return ((EqualizerBandView) eq.getBandContainer().getChildAt(i)).getSeekBar();
    }

    /** A drag of the band's bar by the user. */
    void drag(int i, int progress) {
        // Makes the panel's own listener calls in the order a real drag makes them, around the
        // progress change.
        eq.onStartTrackingTouch(band(i));
        band(i).setProgress(progress);
        eq.onStopTrackingTouch(band(i));
    }

    /** The band's level in the service's equalizer, in dB. */
    int level(int i) throws Exception {
        // Goes through a fresh binder, so it reads the level the service's equalizer holds rather
        // than the bar's position.
        return binder().getBandLevel(i);
    }

    IMusicPlayService binder() {
        // Every call binds anew with the base class's ACTION intent; the cast holds only while
        // onBind returns an IMusicPlayService.
        return (IMusicPlayService) service.onBind(new Intent(ACTION));
    }

    int eqContainer() {
        return activity.findViewById(R.id.eq_container).getVisibility();
    }

    void click(int id) throws Exception {
        eq.findViewById(id).performClick();
        settle(500);
    }

    String mode() {
        return ((TextView) eq.findViewById(R.id.equalizer_mode_text)).getText().toString();
    }

    @Test
    public void equalizerPanelSetsTheServiceBandsAndKeepsItsValues() throws Exception {
        startFromWidget();
        // An equalizer the service failed to make is made again by the button before the panel shows.
        set(service, "destroyed", true);
        set(get(service, "player"), "equalizer", null);
        openEqualizer();
        assertEquals(View.VISIBLE, eqContainer());
        assertEquals(binder().getNumberOfBands(), eq.getBandContainer().getChildCount());
        assertEquals(true, eq.getBandContainer().getChildCount() > 1);
        AudioManager audio = (AudioManager) app.getSystemService(android.content.Context.AUDIO_SERVICE);
        VerticalSeekBar master = eq.findViewById(R.id.seekbarsound);
        // The master bar starts at the music stream's current volume.
        assertEquals(audio.getStreamVolume(AudioManager.STREAM_MUSIC), master.getProgress());
        int min = binder().getBandLevelRange()[0];
        drag(0, 15);
        // Each progress step is 100 units of the level range, and the binder reports a hundredth
        // of that; if min were -1500, progress 15 gives (-1500 + 1500) / 100 = 0 and the middle
        // progress 10 gives -5.
        assertEquals((min + 1500) / 100, level(0));
        assertEquals(app.getString(R.string.eq_cutsom), mode());
        click(R.id.equalizer_save_id);
        assertEquals(View.GONE, eqContainer());
        SharedPreferences desk = app.getSharedPreferences("desk", 0);
        // Each getInt default differs from the expected value (0 against 1 here, 1 against 0
        // later), so a key that was never written fails the check.
        assertEquals(1, desk.getInt("eq_mode_select", 0));
        assertEquals(15, desk.getInt("eq_values0", 0));
        // Reset and Cancel go back to the saved values.
        openEqualizer();
        drag(0, 4);
        click(R.id.equalizer_reset_id);
        // Reset returns the bar to the saved 15, not to the middle.
        assertEquals(15, band(0).getProgress());
        drag(0, 2);
        // A drag reaches the service at once, before any save, and Cancel then restores the saved
        // level.
        assertEquals((min + 200) / 100, level(0));
        click(R.id.equalizer_cancel_id);
        assertEquals(View.GONE, eqContainer());
        assertEquals((min + 1500) / 100, level(0));
        // Default sets every band to the middle; saving it stores the default mode.
        openEqualizer();
        click(R.id.equalizer_mode_select);
        assertEquals(true, eq.isModePanelShowing());
        click(R.id.equalizer_mode_defult);
        // Default puts every band at progress 10, the middle; band 1's bar and band 0's level are
        // checked as samples.
        assertEquals(10, band(1).getProgress());
        assertEquals((min + 1000) / 100, level(0));
        click(R.id.equalizer_save_id);
        // Default is stored as mode 0, and custom was 1.
        assertEquals(0, desk.getInt("eq_mode_select", 1));
        assertEquals(app.getString(R.string.play_list_mode_defult), mode());
        // Cancel in the saved default mode goes back to the middle, not to the older custom values.
        openEqualizer();
        drag(0, 4);
        click(R.id.equalizer_cancel_id);
        assertEquals((min + 1000) / 100, level(0));
    }

    @Test
    public void viewIntentPlaysAKnownFile() throws Exception {
        // The player opens audio files; a content: link it can't open is not offered to it.
        Intent content = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/audio/media/12"), "audio/mpeg");
        // No activity takes a VIEW of this content uri with this type, so resolveActivity gives
        // null.
        assertEquals(null, app.getPackageManager().resolveActivity(content, 0));
        // Resolving checks only intent filters, so the file need not exist; once started, the
        // player is expected to choose entry 12 for this path.
        Intent file = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(app.getCacheDir(), "12.mp3")), "audio/mpeg");
        assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(file, 0).activityInfo.name);
        start(file);
        assertEquals(12, service.getCurrentId());
        assertEquals(true, service.isPlaying());
    }

    @Test
    public void viewIntentScansAddsAndPlaysAnUnknownFile() throws Exception {
        MediaFixture.emptyStorage();
        // 70 seconds gives 70000 audio bytes plus the tag, and the file is written before
        // mediaStore so the provider finds it.
        final String path = MediaFixture.mp3("Download/opened.mp3", 70, "Opened", "Someone").getPath();
        MediaFixture.mediaStore();
        // Every source reports 70000 ms, matching the file's 70 s, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(70000, 0));
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path))));
        // Done only when the library lists an entry with this exact path, that entry is the
        // current one and the service plays; any earlier state keeps polling up to the 15 s limit.
        MediaFixture.waitFor(() -> {
            settle(50);
            for (Object file : service.getFileList(true)) {
                if (((AudioFile) file).fullFilePath.equals(path) && ((AudioFile) file).dbId == service.getCurrentId()) {
                    return service.isPlaying();
                }
            }
            return false;
        });
    }

    boolean back() throws Exception {
        // Only the key-down is sent; the 1500 ms settle lets the result play out before state is
        // read, and the return value says whether the activity took the key.
        boolean handled = activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(1500);
        return handled;
    }

    @Test
    public void backClosesTheEqualizerAndThePlaylistFirstThenLeavesWhileTheMusicPlays() throws Exception {
        // Starts playback in the service directly, with musicplayservice_data_pos 13, list id 1
        // and play set, before any activity exists; flags are 0 and the start id is 2.
        service.onStartCommand(new Intent(ACTION).putExtra("musicplayservice_data_pos", 13L)
                .putExtra("musicplayservice_list_id", 1L).putExtra("musicplayservice_play", true), 0, 2);
        idle();
        startFromWidget();
        settle(1500);
        assertEquals(true, service.isPlaying());
        // The controls answer once the disk's play animation has ended.
        assertEquals(true, until(() -> !PlayerHub.isBusy()));
        openEqualizer();
        assertEquals(View.VISIBLE, eqContainer());
        // The first Back only closes the equalizer and reports the key as handled.
        assertEquals(true, back());
        assertEquals(View.GONE, eqContainer());
        assertEquals(false, activity.isFinishing());
        tap(activity.mRoot.findViewById(R.id.setting));
        settle(1500);
        assertEquals(true, get(activity, "mPlaylistShown"));
        // The second Back closes the playlist; the third, with nothing open, finishes the activity
        // while the service plays on.
        back();
        assertEquals(false, get(activity, "mPlaylistShown"));
        assertEquals(false, activity.isFinishing());
        back();
        settle(3000);
        assertEquals(true, activity.isFinishing());
        assertEquals(true, service.isPlaying());
        // The exit ends the player's process; the service runs in a process of its own.
        assertEquals(false, app.getPackageManager().getServiceInfo(new ComponentName(app, MusicPlaybackService.class), 0).processName
                .equals(app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).processName));
    }
}
