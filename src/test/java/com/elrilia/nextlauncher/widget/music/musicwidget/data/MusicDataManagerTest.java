/*
 * Exercises MusicDataManager's playlist, playlist-file, audio-cache and widget-count tables on a
 * fresh instance per test. The helpers drain each cursor into a list and close it, so assertions
 * compare strings such as "[2, 4]". Rows are plain ContentValues keyed by the column names the
 * manager's queries return.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MusicDataManagerTest {

    private MusicDataManager data;

    @Before
    public void setUp() throws Exception {
        MediaFixture.freshSingletons();
        data = MusicDataManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Collects the name column of every row and closes the cursor, so callers never handle it.
     */
    private static ArrayList<String> names(Cursor cursor) {
        ArrayList<String> names = new ArrayList<String>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }

    private static ArrayList<Long> column(Cursor cursor, String name) {
        ArrayList<Long> values = new ArrayList<Long>();
        while (cursor.moveToNext()) {
            values.add(cursor.getLong(cursor.getColumnIndex(name)));
        }
        cursor.close();
        return values;
    }

    /**
     * Links one file to one playlist; the date value serves as the sort key in the date queries.
     */
    private static ContentValues fileRow(long playlistId, long fileId, long date) {
        ContentValues values = new ContentValues();
        values.put("playlistid", playlistId);
        values.put("fileid", fileId);
        values.put("date", date);
        return values;
    }

    @Test
    public void playlistIsCreatedRenamedListedAndDeletedWithItsFiles() throws Exception {
        PlayListInfo rock = data.createPlaylist("Rock");
        // Without the pause both playlists could share a udate second, and the udate DESC order
        // checked below would not be fixed.
        Thread.sleep(1100); // dates are kept in seconds
        PlayListInfo jazz = data.createPlaylist("Jazz");
        assertEquals(PlayListInfo.TYPE_CUSTOM, rock.type);
        // A file row is added to rock so that deleting the playlist can also be shown to remove
        // its files.
        data.insertPlaylistFile(fileRow(rock.id, 7, 1));

        data.renamePlaylist(rock.id, "Blues");
        assertEquals("[Blues, Jazz]", names(data.queryPlaylists("name ASC")).toString());
        // name ASC sorts alphabetically; udate DESC puts Jazz, made later, before Blues.
        assertEquals("[Jazz, Blues]", names(data.queryPlaylists("udate DESC")).toString());

        // deletePlaylist returns true and also removes the playlist's file rows; for
        // removePlaylist only the playlist row is checked.
        assertTrue(data.deletePlaylist(rock.id));
        assertEquals("[Jazz]", names(data.queryPlaylists(null)).toString());
        assertEquals(0, column(data.queryFilesInPlaylist(rock.id), "fileid").size());
        data.removePlaylist(jazz.id);
        assertEquals(0, names(data.queryPlaylists(null)).size());
    }

    @Test
    public void filesArePutIntoAPlaylistAndTakenOut() throws Exception {
        for (long file = 1; file <= 4; file++) {
            // Files 1 to 4 go into playlist 9, with dates equal to their ids; file 1 also goes
            // into playlist 8, to show that clearing 9 leaves 8 alone.
            data.insertPlaylistFile(fileRow(9, file, file));
        }
        data.insertPlaylistFile(fileRow(8, 1, 1));
        ContentValues date = new ContentValues();
        date.put("date", 100L);
        // Only file 2's row in playlist 9 changes, so the count is 1; date 100 moves it to the
        // front of date DESC, giving 2, 4, 3, 1.
        assertEquals(1, data.updatePlaylistFile(9, 2, date));
        assertEquals("[2, 4, 3, 1]", column(data.queryPlaylistFiles(9, "date DESC"), "fileid").toString());
        Cursor one = data.queryPlaylistFile(9, 3);
        assertEquals(1, one.getCount());
        one.close();

        // Removing ids 1 and 3 returns true; a null id array returns false and removes nothing.
        assertTrue(data.removeFilesFromPlaylist(9, new long[] {1, 3}));
        assertFalse(data.removeFilesFromPlaylist(9, null));
        assertEquals("[2, 4]", column(data.queryFilesInPlaylist(9), "fileid").toString());

        assertTrue(data.clearPlaylistFiles(9));
        assertEquals(0, column(data.queryFilesInPlaylist(9), "fileid").size());
        assertEquals("[1]", column(data.queryFilesInPlaylist(8), "fileid").toString());
    }

    @Test
    public void audioCacheIsWrittenAndReadBack() {
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (int id = 1; id <= 3; id++) {
            ContentValues values = new ContentValues();
            values.put("_id", id);
            values.put("_data", "/sdcard/music/" + id + ".mp3");
            values.put("title", "Song " + id);
            values.put("duration", 60000L * id);
            rows.add(values);
        }
        data.insertAudioFiles(rows);
        assertEquals(3, column(data.queryAllAudioFiles(), "_id").size());

        // queryAudioFile takes the id as a string; the row comes back with 12 columns although
        // only four were set, so the cache table has its own fixed columns.
        Cursor song = data.queryAudioFile("2");
        assertTrue(song.moveToFirst());
        assertEquals("Song 2", song.getString(song.getColumnIndex("title")));
        assertEquals(12, song.getColumnCount());
        song.close();
        Cursor byId = data.queryAudioFileById(3);
        assertEquals(1, byId.getCount());
        byId.close();

        // Ids 1 and 3 are removed, leaving only row 2 in the cache.
        data.deleteAudioFiles(new int[] {1, 3});
        assertEquals("[2]", column(data.queryAllAudioFiles(), "_id").toString());
        data.deleteAllAudioFiles();
        assertEquals(0, column(data.queryAllAudioFiles(), "_id").size());
    }

    @Test
    public void placedWidgetsAreCounted() {
        // Counting id 11 twice still yields one entry, so widget ids are not duplicated.
        data.ensureWidgetCount(11);
        data.ensureWidgetCount(11);
        data.ensureWidgetCount(12);
        assertEquals(2, data.countWidgets());
        data.deleteWidgetCount(11);
        assertEquals(1, data.countWidgets());
        data.deleteAllWidgetCounts();
        assertEquals(0, data.countWidgets());
    }
}
