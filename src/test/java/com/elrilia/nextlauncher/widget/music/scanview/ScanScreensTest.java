/*
 * Tests the scan screens against real files: each test writes mp3 files on the emulated external
 * storage, brings up the media store and the playback service's library, then clicks through
 * ScanActivity or the scan settings screens. Results are read back from the app's own audio cache
 * and from the latest toast. Whether a file exists before mediaStore() matters, since the store
 * lists only what it scans at creation or what a later scanFile adds.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import static com.elrilia.nextlauncher.widget.music.MediaFixture.lastBroadcast;
import static com.elrilia.nextlauncher.widget.music.MediaFixture.mediaStore;
import static com.elrilia.nextlauncher.widget.music.MediaFixture.mp3;
import static com.elrilia.nextlauncher.widget.music.MediaFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaFixture.RealScanner.class, KitKatServiceIntents.class})
public class ScanScreensTest {

    @Before
    public void setUp() throws Exception {
        MediaFixture.emptyStorage();
    }

    /** The playback service as the app starts it, once it has looked for its library. */
    private static void startLibrary() throws Exception {
        // The service is created but never started or bound; its load ends with a Loading_Finish
        // broadcast, which waitFor polls for.
        Robolectric.buildService(MusicPlaybackService.class).create();
        waitFor(() -> lastBroadcast("Loading_Finish") != null);
    }

    private static int icon(View view) {
        // The resource the ImageView's drawable came from, so a tick compares as scan_view_select
        // or scan_view_unselect.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static ArrayList<String> cachedTitles() {
        ArrayList<String> titles = new ArrayList<String>();
        // Reads the app's cache, not the media store, so titles come from the files' tags: "Known
        // Song", where the store's row says "known".
        Cursor cursor = MusicDataManager.getInstance(RuntimeEnvironment.getApplication()).queryAllAudioFiles();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex("title")));
        }
        cursor.close();
        // Sorted so the asserts don't depend on scan order.
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void oneKeyScanAddsTheNewMusicAndShowsTheResult() throws Exception {
        // Written before mediaStore(), so the store and the library both have it; fresh.mp3 comes
        // later and only a scan can find it.
        mp3("Music/known.mp3", 60, "Known Song", "Band");
        mediaStore();
        startLibrary();
        final ScanActivity activity = customScan();
        // A custom scan is started and backed out of at once.
        activity.findViewById(R.id.scan_view_button).performClick();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        final ScanView view = (ScanView) activity.findViewById(R.id.scan_view);
        // The stopped scan's workers run on; the next scan starts once they are through.
        waitFor(() -> { synchronized (view) { return view.finishedScans == 2; } });
        mp3("Music/new/fresh.mp3", 60, "Fresh Song", "Band");
        // The one-key scan covers the whole storage and finishes the activity when done.
        activity.findViewById(R.id.onekeyscan_btn).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("[Fresh Song, Known Song]", cachedTitles().toString());
        // The toast counts the whole library, the known song and the fresh one.
        assertEquals("2 songs in the library", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneKeyScanOfAStorageWithoutMusicSaysSoAndCloses() throws Exception {
        // A folder with no audio file in it, so the scan finds nothing.
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        mediaStore();
        startLibrary();
        final ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        activity.findViewById(R.id.onekeyscan_btn).performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("No music found", ShadowToast.getTextOfLatestToast());
    }

    // Builds each row fresh from the adapter rather than reading the list's children, so a row is
    // found whether or not it is on screen; an absent name throws with the name.
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.scan_view_folder_name)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private static void open(ListView list, String name) {
        int i = row(list, name);
        // Runs the list's item listener, which opens the folder, as the back and re-open below
        // need.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static void tick(ListView list, String name) {
        // The tick lands in the adapter's state although this row view is never attached, as the
        // scan results show.
        list.getAdapter().getView(row(list, name), null, list).findViewById(R.id.scan_view_select).performClick();
    }

    private static ScanActivity customScan() {
        ScanActivity activity = Robolectric.buildActivity(ScanActivity.class).setup().get();
        activity.findViewById(R.id.customscan_btn).performClick();
        return activity;
    }

    @Test
    public void customScanTakesOnlyTheTickedFolders() throws Exception {
        mediaStore();
        startLibrary();
        mp3("Music/keep/k.mp3", 60, "Kept", "Band");
        mp3("Music/skip/s.mp3", 60, "Skipped", "Band");
        mp3("Podcasts/p.mp3", 60, "Podcast", "Band");
        // A download that the device's media store already knows, and the library doesn't.
        String download = mp3("Download/d.mp3", 60, "Downloaded", "Band").getPath();
        // Goes through the provider's scan_file call, so only the download gets a media store row.
        MediaScannerConnection.scanFile(RuntimeEnvironment.getApplication(), new String[] {download}, null, null);
        final ScanActivity atRoot = customScan();
        ListView list = (ListView) atRoot.findViewById(R.id.scan_view_list);
        // Rows start ticked, so these two clicks leave only Podcasts; [Podcast] below shows that,
        // and that a folder already in the media store is still skipped.
        tick(list, "Music");
        tick(list, "Download");
        atRoot.findViewById(R.id.scan_view_button).performClick();
        waitFor(() -> atRoot.isFinishing());
        assertEquals("[Podcast]", cachedTitles().toString());

        final ScanActivity activity = customScan();
        list = (ListView) activity.findViewById(R.id.scan_view_list);
        // Clears every tick: only keep's file is added by this scan.
        activity.findViewById(R.id.scan_view_all).performClick();
        open(list, "Music");
        activity.findViewById(R.id.scan_view_foldername_back).performClick();
        open(list, "Music");
        tick(list, "keep");
        activity.findViewById(R.id.scan_view_button).performClick();
        waitFor(() -> activity.isFinishing());
        // Podcast stays from the first scan; Kept is the only addition.
        assertEquals("[Kept, Podcast]", cachedTitles().toString());
    }

    @Test
    public void scanSettingsAreSavedAndShownAgain() throws Exception {
        mp3("Music/rock/a.mp3", 60, "A", "B");
        mediaStore();
        GLScanSettingActivity settings = Robolectric.buildActivity(GLScanSettingActivity.class).setup().get();
        // Starts selected; this click clears it, as the first assert below shows.
        settings.findViewById(R.id.scan_setting_ignore_songs).performClick();
        settings.findViewById(R.id.scan_setting_music_format).performClick();
        // Turns wma off on the format page, while mp3 stays selected.
        settings.findViewById(R.id.wma_button).performClick();
        settings.findViewById(R.id.scan_setting_not_scan_folder).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // not_scan_folder started IgnoreScanActivity; clicking its first row with a null view
        // marks that folder ignored.
        IgnoreScanActivity ignore = Robolectric.buildActivity(IgnoreScanActivity.class, next).setup().get();
        ((ListView) ignore.findViewById(R.id.scan_view_list)).performItemClick(null, 0, 0);

        // A fresh activity reads the saved choices, so its icons prove they were stored.
        settings = Robolectric.buildActivity(GLScanSettingActivity.class).setup().get();
        assertEquals(R.drawable.scan_view_unselect, icon(settings.findViewById(R.id.scan_setting_ignore_songs)));
        assertEquals(R.drawable.scan_view_unselect, icon(settings.findViewById(R.id.wma_button)));
        assertEquals(R.drawable.scan_view_select, icon(settings.findViewById(R.id.mp3_button)));
        // Started without the settings' intent, the list still shows row 0 ticked.
        ListView list = (ListView) Robolectric.buildActivity(IgnoreScanActivity.class).setup().get().findViewById(R.id.scan_view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(R.drawable.scan_view_select, icon(row.findViewById(R.id.scan_view_select)));
    }
}
