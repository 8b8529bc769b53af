/*
 * Builds a real library from three generated MP3 files. The files are indexed by the media store
 * and loaded through the one-key scan screen, with the real-scanner shadow in place. The tests
 * then check the audio cache, the folder and artist playlists the service builds, deletion through
 * setFileList, and the addition of a freshly scanned file. Scanning and loading run off the main
 * thread, so waits use waitFor on observable conditions.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import static com.elrilia.nextlauncher.widget.music.MediaFixture.mediaStore;
import static com.elrilia.nextlauncher.widget.music.MediaFixture.mp3;
import static com.elrilia.nextlauncher.widget.music.MediaFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService;
import com.elrilia.nextlauncher.widget.music.scanview.ScanActivity;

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
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaFixture.RealScanner.class, KitKatServiceIntents.class})
public class LibraryTest {

    private Application app;
    private MusicPlaybackService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaFixture.emptyStorage();
        // The files are a tagged one, an untagged one in a subfolder and a short one at 30; only
        // the first two reach the cache.
        mp3("Music/tagged.mp3", 60, "Tagged Song", "Singer");
        mp3("Music/Other/plain.mp3", 50, null, null);
        mp3("Music/short.mp3", 30, "Short", "Singer");
        mediaStore();
        service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        // A first start has no library; the one-key scan that the player's add-music button opens makes it.
        final ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        scan.findViewById(R.id.onekeyscan_btn).performClick();
        // Ready once the scan screen has finished itself and the service reports playlist ids.
        waitFor(() -> scan.isFinishing() && service.getPlaylistIds() != null);
        // Toasts and started services left by the scan are cleared, so each test sees only its
        // own.
        ShadowToast.reset();
        shadowOf(app).clearStartedServices();
    }

    /** "title/artist/album" of each cached row. */
    private TreeSet<String> cache() {
        TreeSet<String> rows = new TreeSet<String>();
        Cursor cursor = MusicDataManager.getInstance(app).queryAllAudioFiles();
        while (cursor.moveToNext()) {
            // Rows become "title/artist/album"; the TreeSet sorts them, so the joined string is
            // stable.
            rows.add(cursor.getString(cursor.getColumnIndex("title")) + "/" + cursor.getString(cursor.getColumnIndex("artist"))
                    + "/" + cursor.getString(cursor.getColumnIndex("album")));
        }
        cursor.close();
        return rows;
    }

    private static TreeSet<String> names(ArrayList lists) {
        TreeSet<String> names = new TreeSet<String>();
        for (Object list : lists) {
            // Each playlist becomes "filePath:fileCount", sorted.
            names.add(((PlayListInfo) list).filePath + ":" + ((PlayListInfo) list).files.size());
        }
        return names;
    }

    @Test
    public void oneKeyScanLoadsTheLibraryWithTagsAndItsLists() {
        // The untagged file takes its file name as title, "<unknown>" as artist and its folder as
        // album; the short file is absent.
        assertEquals("[Tagged Song/Singer/Music, plain/<unknown>/Other]", cache().toString());
        // Folder playlists and artist preset playlists each hold one file.
        assertEquals("[Music:1, Other:1]", names(service.getPlaylistInfos()).toString());
        assertEquals("[<unknown>:1, Singer:1]", names(service.getPresetPlaylists()).toString());
    }

    @Test
    public void deletingFilesRemovesThemAndReportsTheCount() throws Exception {
        ArrayList files = service.getFileList(true);
        // One file is removed from disk first; setFileList still reports 2 deleted, empties the
        // cache and the file list, and removes the other file from disk.
        new File(((AudioFile) files.get(1)).fullFilePath).delete();
        File first = new File(((AudioFile) files.get(0)).fullFilePath);
        service.setFileList(files);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("2 songs deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cache().size());
        assertEquals(0, service.getFileList(true).size());
        assertFalse(first.exists());
    }

    @Test
    public void anOpenedFileIsScannedAndAdded() throws Exception {
        final String path = mp3("Download/opened.mp3", 70, "Opened", "Someone").getPath();
        // The scan callback broadcasts scan_file_over_action with the scanned path under
        // not_found_data_insert_database; the file must then join the cache with its folder as
        // album, and a play command must be started.
        MediaScannerConnection.scanFile(app, new String[] {path}, null, (scanned, uri) -> {
            Intent intent = new Intent("scan_file_over_action");
            intent.putExtra("not_found_data_insert_database", scanned);
            app.sendBroadcast(intent);
        });
        waitFor(() -> cache().size() == 3 && shadowOf(app).peekNextStartedService() != null);
        assertEquals(true, cache().contains("Opened/Someone/Download"));
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(true, play.getBooleanExtra("musicplayservice_play", false));
    }
}
