/*
 * Robolectric tests that drive the music player's playlist panel and the screens it opens: the
 * name dialog, the song chooser, the song details dialog, the delete dialog and the single-choice
 * dialog. They check what the panel's grid shows and what the music manager holds afterwards. Each
 * test starts the player through the base class, then acts with key events, taps and clicks, with
 * settle calls between steps. An activity a step starts is taken from the application's queue by
 * next, built and set up by Robolectric, and a chooser's result is handed back by returnResult.
 * The fields started and last keep the latest intent and controller so that later helpers can
 * reach them. The expected counts assume a library of three songs with ids 11, 12 and 13.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;
import com.evrotia.gl.widget.GLTextViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The playlist panel, the song chooser and the dialogs, reached from the player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlaylistTest extends PlayerTestBase {
    /**
     * Intent of the activity that next took from the queue most recently; returnResult replays it
     * as the request when it delivers a result, so a further call to next in between would pair
     * the result with the wrong request.
     */
    Intent started;
    /**
     * Controller of the activity that next built most recently; choose also goes through next, so
     * it replaces this value with the dialog's controller.
     */
    org.robolectric.android.controller.ActivityController<? extends Activity> last;

    /** Starts the player from the widget and opens its playlist panel with the menu key. */
    void openPanel() throws Exception {
        // Same extras the widget puts on the player's launch intent, as WidgetTest's tap test
        // checks, so the player starts as if opened from the widget.
        start(new Intent().putExtra("FromWidget", true).putExtra("rectInfo", new int[] {20, 120, 40, 140}));
        // The menu key opens the panel, and the wait lets it finish opening before any grid cells
        // are read.
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(1500);
    }

    GLViewGroup grid() {
        // Looked up again on every call, so the children read are the current ones even after the
        // panel reloads.
        return (GLViewGroup) activity.mPlayList.findViewById(R.id.gl_list_grid_view);
    }

    /** The cells the grid shows: name and, where shown, count. */
    List<String> cells() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            GLView cell = grid().getChildAt(i);
            GLTextViewWrapper num = (GLTextViewWrapper) cell.findViewById(R.id.gllist_item_list_num);
            // Gives strings such as "Rock 2 songs"; a cell whose count is hidden, such as "New
            // list", adds only its name.
            out.add(((GLTextViewWrapper) cell.findViewById(R.id.gllist_item_name)).getText()
                    + (num.isVisible() ? " " + num.getText() : ""));
        }
        return out;
    }

    /** The activity the last step started, built from its intent as the system would. */
    <T extends Activity> T next(Class<T> cls) {
        // Robolectric hands out started intents oldest first and removes each one, so calls must
        // follow the order the activities were started; the assert fails if a different activity
        // is next in the queue.
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        last = Robolectric.buildActivity(cls, started).setup();
        return (T) last.get();
    }

    /** Hands a finished chooser's result back to the player. */
    void returnResult(Activity chooser) throws Exception {
        settle(500);
        // The chooser's recorded result code and data are delivered against the request intent
        // kept in started.
        shadowOf(activity).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle(1000);
    }

    /** Clicks the chooser's list row. */
    static void clickRow(Activity chooser, int position) {
        ListView list = chooser.findViewById(R.id.music_choose_list_listview);
        // The child index stands for the adapter position and the row id, which holds only while
        // the list is not scrolled.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Clicks the forge menu item with that title. */
    static void clickMenu(Activity chooser, int title) {
        ViewGroup menu = chooser.findViewById(R.id.music_choose_list_forgemenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Items are matched by their shown title against the string resource; the first match
            // wins.
            if (((TextView) item.findViewById(R.id.forgemenu_title)).getText().toString().equals(chooser.getString(title))) {
                // The click goes to the item's image view, not to the item's row.
                item.findViewById(R.id.forgemenu_image).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + chooser.getString(title));
    }

    @Test
    public void panelShowsTheFixedListsTheUserListsAndTheNewListCell() throws Exception {
        openPanel();
        // The panel is closed before the list is added, so the later reload and reopen are what
        // make it appear.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(1500);
        // Songs 11 and 13 give Rock the count "2 songs"; an empty list reads "0 song", in the
        // singular.
        activity.musicManager.addFilesToList(activity.musicManager.createPlayList("Rock").id, new long[] {11, 13});
        activity.mPlayList.reload();
        // Reopens the panel, this time with the setting button rather than the menu key.
        tap(activity.mRoot.findViewById(R.id.setting));
        settle(1500);
        // Expected layout: the four fixed lists, then the user lists, then the New list cell last.
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "Rock 2 songs", "New list"), cells());
    }

    @Test
    public void createsAListFromANameAndChosenSongs() throws Exception {
        openPanel();
        // With no user lists, index 4 is the New list cell, which sits right after the four fixed
        // lists.
        tap(grid().getChildAt(4));
        settle(300);
        Activity dialog = next(com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DialogActivity.class);
        EditText name = dialog.findViewById(R.id.dialogEdit);
        // A name made only of a space is refused with the empty-name toast.
        name.setText(" ");
        dialog.findViewById(R.id.searchbuttonsave).performClick();
        assertEquals(app.getString(R.string.music_name_cannot_be_null), ShadowToast.getTextOfLatestToast());
        name.setText("Rock");
        dialog.findViewById(R.id.searchbuttonsave).performClick();
        settle(300);
        // Saving a valid name opens the chooser, where the new list's songs are picked.
        Activity chooser = next(com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity.class);
        settle(1000);
        clickRow(chooser, 0);
        // Two rows are picked, which is where the expected "Rock 2 songs" comes from.
        clickRow(chooser, 2);
        // Complete finishes the chooser with its result, which returnResult then hands to the
        // player.
        clickMenu(chooser, R.string.complete);
        returnResult(chooser);
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "Rock 2 songs", "New list"), cells());
    }

    /** Opens the panel with the list Rock (songs 11 and 13) in it. */
    void openPanelWithRock() throws Exception {
        start(new Intent().putExtra("FromWidget", true).putExtra("rectInfo", new int[] {20, 120, 40, 140}));
        // The list is created before the panel is first opened, so the panel's first load already
        // includes it and no reload is needed.
        activity.musicManager.addFilesToList(activity.musicManager.createPlayList("Rock").id, new long[] {11, 13});
        tap(activity.mRoot.findViewById(R.id.setting));
        settle(1500);
    }

    /** A finger held on the GL view past the long-press timeout. */
    void longPress(GLView view) throws Exception {
        float[] at = window(view);
        // Takes the midpoint along each axis: the first two entries plus half of the next two.
        float x = at[0] + at[2] / 2, y = at[1] + at[3] / 2;
        long down = android.os.SystemClock.uptimeMillis();
        // The down and up events share one down time, and the up's event time is 1000 ms later,
        // matching how long the finger is held.
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger stays down during this wait so that the long-press timeout can fire before
        // the up event.
        settle(1000);
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    @Test
    public void aListsSongPlaysThatListFromThatSong() throws Exception {
        Activity chooser = openRockSongs();
        // Rock's rows run 11 then 13, so row 1 is song 13.
        clickRow(chooser, 1);
        returnResult(chooser);
        assertEquals(13, activity.musicManager.getCurrentFileId());
        // Index 4 of getPlayLists(false) is Rock, the first list after the four fixed ones; the
        // player records the playing list's id as the service position.
        assertEquals(((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo) activity.musicManager.getPlayLists(false).get(4)).id, activity.musicManager.getServicePosition());
        // Polls until the service is both playing and on song 13.
        assertEquals(true, until(() -> service.isPlaying() && service.getCurrentId() == 13));
    }

    /** The grid cell named so. */
    GLView cell(String name) {
        for (int i = 0; i < grid().getChildCount(); i++) {
            // Compares the name only, not the count, and returns the first match.
            if (((GLTextViewWrapper) grid().getChildAt(i).findViewById(R.id.gllist_item_name)).getText().equals(name)) {
                return grid().getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + name + " in " + cells());
    }

    @Test
    public void thePlayingListsSignalShowsWhileThePanelIsOpen() throws Exception {
        openPanel();
        // The view is kept so that it can be read again after the panel closes.
        GLView signal = cell("All").findViewById(R.id.nowplaying_singal_view);
        assertEquals(true, signal.isVisible());
        // Only the list that is playing, All, shows the signal.
        assertEquals(false, cell("My love").findViewById(R.id.nowplaying_singal_view).isVisible());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(1500);
        assertEquals(false, signal.isVisible());
    }

    /** Taps the panel's forge menu item with that title. */
    void tapMenu(int title) throws Exception {
        // Same matching as clickMenu, but over the panel's GL menu, using a tap and a wait.
        GLViewGroup menu = (GLViewGroup) activity.mPlayList.findViewById(R.id.gl_forgemenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            GLView item = menu.getChildAt(i);
            if (((GLTextViewWrapper) item.findViewById(R.id.forgemenu_title)).getText().equals(app.getString(title))) {
                tap(item.findViewById(R.id.forgemenu_image));
                settle(500);
                return;
            }
        }
        throw new AssertionError("no menu item " + app.getString(title));
    }

    @Test
    public void renamesAndDeletesListsInEditMode() throws Exception {
        openPanelWithRock();
        activity.musicManager.addFilesToList(activity.musicManager.createPlayList("Jazz").id, new long[] {12});
        // Jazz is added after the panel has opened, so the panel's lists must be reloaded.
        activity.mPlayList.reloadPlayLists();
        settle(500);
        // A long press on a user list enters edit mode, where the panel's menu offers rename, pick
        // and delete.
        longPress(cell("Rock"));
        tapMenu(R.string.rename);
        Activity dialog = next(com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DialogActivity.class);
        // The rename dialog opens with the list's current name already filled in.
        assertEquals("Rock", ((EditText) dialog.findViewById(R.id.dialogEdit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialogEdit)).setText("Pop");
        dialog.findViewById(R.id.searchbuttonsave).performClick();
        settle(1000);
        // Jazz now comes before Pop in the expected order.
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "Jazz 1 song", "Pop 2 songs", "New list"), cells());
        longPress(cell("Jazz"));
        // Picking all, inverting the choice and picking all again ends with every user list
        // selected, so the delete removes both Jazz and Pop.
        tapMenu(R.string.all_pick);
        tapMenu(R.string.anti_select);
        tapMenu(R.string.all_pick);
        tapMenu(R.string.delete);
        settle(1000);
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "New list"), cells());
    }

    @Test
    public void marksAndUnmarksAFavouriteInAListsSongs() throws Exception {
        Activity chooser = openRockSongs();
        ListView rows = chooser.findViewById(R.id.music_choose_list_listview);
        // The flag area on row 1 toggles song 13 in and out of the list that the toasts name My
        // love, read here by id 5.
        rows.getChildAt(1).findViewById(R.id.music_choose_item_music_playing_flag_area).performClick();
        settle(300);
        assertEquals(1, activity.musicManager.getFileIdsInList(5).size());
        // The ids come back as Number, so the value is compared through longValue.
        assertEquals(13L, ((Number) activity.musicManager.getFileIdsInList(5).get(0)).longValue());
        assertEquals("Song 13 added to My love", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).findViewById(R.id.music_choose_item_music_playing_flag_area).performClick();
        settle(300);
        assertEquals(0, activity.musicManager.getFileIdsInList(5).size());
        assertEquals("Song 13 removed from My love", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAndRemovesSongsOfAList() throws Exception {
        Activity chooser = openRockSongs();
        // The add button switches the chooser to picking songs for Rock.
        chooser.findViewById(R.id.music_choose_list_add).performClick();
        settle(500);
        ListView rows = chooser.findViewById(R.id.music_choose_list_listview);
        clickRow(chooser, 0);
        clickRow(chooser, 2);
        clickMenu(chooser, R.string.complete);
        settle(500);
        // Rock held 11 and 13 and now holds 13 and 12, so completing the pick replaces the list's
        // contents rather than only appending to them.
        assertEquals(Arrays.asList(13L, 12L), activity.musicManager.getFileIdsInList(
                ((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo) activity.musicManager.getPlayLists(false).get(4)).id));
    }

    /** Taps the panel's cell of that list and opens its songs in the chooser. */
    Activity songsOf(String list) throws Exception {
        // Tapping a user list's cell opens its songs in the chooser.
        tap(cell(list));
        settle(300);
        Activity chooser = next(com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity.class);
        settle(1000);
        return chooser;
    }

    /** Opens Rock's songs in the chooser. */
    Activity openRockSongs() throws Exception {
        openPanelWithRock();
        return songsOf("Rock");
    }

    @Test
    public void showsASongsDetails() throws Exception {
        Activity chooser = openRockSongs();
        ((ListView) chooser.findViewById(R.id.music_choose_list_listview)).getChildAt(1).findViewById(R.id.music_choose_item_icon_message).performClick();
        ListView rows = next(com.elrilia.nextlauncher.widget.music.musicplayer.dialog.MessageDialogActivity.class).findViewById(R.id.message_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            shown.add(((TextView) rows.getChildAt(i).findViewById(R.id.message_name)).getText().toString());
        }
        // The rows show the name, artist, album, duration and the file's path in the cache
        // directory.
        assertEquals(Arrays.asList("Song 13", "Artist", "Album", "(01:00)", new java.io.File(app.getCacheDir(), "13.mp3").getPath()), shown);
    }

    /** Long-presses Rock's songs, selects the row's song and confirms the delete dialog, deleting the file too if asked. */
    long deleteSongOfRock(int row, boolean fromStorage) throws Exception {
        Activity chooser = openRockSongs();
        ListView rows = chooser.findViewById(R.id.music_choose_list_listview);
        // The long-click listener is called directly to enter selection mode before the row is
        // clicked to select it.
        rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(row), row, row);
        clickRow(chooser, row);
        clickMenu(chooser, R.string.delete);
        Activity dialog = next(com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DeletDialogActivity.class);
        if (fromStorage) {
            // This option makes the delete remove the file from storage as well, not only from the
            // list.
            dialog.findViewById(R.id.deletSDmusicLinear).performClick();
        }
        dialog.findViewById(R.id.deletbuttonsave).performClick();
        settle(1000);
        // Rock's id is read after the delete, still at index 4 of the lists.
        return ((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo) activity.musicManager.getPlayLists(false).get(4)).id;
    }

    @Test
    public void removesASongFromAList() throws Exception {
        long rock = deleteSongOfRock(1, false);
        assertEquals(Arrays.asList(11L), activity.musicManager.getFileIdsInList(rock));
        // Removing a song from a list leaves all three songs in the library.
        assertEquals(3, activity.musicManager.getAllFiles(false).size());
    }

    @Test
    public void deletesASongFromTheStorage() throws Exception {
        long rock = deleteSongOfRock(1, true);
        assertEquals(Arrays.asList(11L), activity.musicManager.getFileIdsInList(rock));
        assertEquals(false, new java.io.File(app.getCacheDir(), "13.mp3").exists());
        assertEquals(2, activity.musicManager.getAllFiles(false).size());
        // The data manager no longer holds any row for song 13.
        assertEquals(0, com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(app).queryAudioFile("13").getCount());
    }

    @Test
    public void thePlayingSongStaysOnTheStorage() throws Exception {
        // Row 0 is song 11, the song that is playing.
        long rock = deleteSongOfRock(0, true);
        assertEquals(11, activity.musicManager.getCurrentFileId());
        assertEquals(app.getString(R.string.not_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(true, new java.io.File(app.getCacheDir(), "11.mp3").exists());
        // The delete is refused: the file stays and Rock still holds both of its songs.
        assertEquals(Arrays.asList(11L, 13L), activity.musicManager.getFileIdsInList(rock));
    }

    /** Picks the choice at that index in the single-choice dialog the last step opened. */
    void choose(int index) throws Exception {
        Activity dialog = next(com.elrilia.nextlauncher.widget.music.musicplayer.dialog.SiglechoiceAcitivity.class);
        ((ViewGroup) dialog.findViewById(R.id.radiomenu_item)).getChildAt(2 * index).performClick();
        settle(1500);
    }

    /** Closes the panel and opens it again. */
    void reopenPanel() throws Exception {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(1500);
        tap(activity.mRoot.findViewById(R.id.setting));
        settle(1500);
    }

    @Test
    public void sortsListsByNameOrDate() throws Exception {
        openPanelWithRock();
        settle(2000);
        Thread.sleep(1100); // a list's date is the wall clock's second
        activity.musicManager.addFilesToList(activity.musicManager.createPlayList("Zen").id, new long[] {12});
        activity.mPlayList.reloadPlayLists();
        settle(500);
        // By name, Rock comes before Zen, at index 4.
        assertEquals("Rock 2 songs", cells().get(4));
        tap(activity.mPlayList.findViewById(R.id.gl_playlist_sort));
        settle(500);
        tap(activity.mPlayList.findViewById(R.id.menu_sort));
        settle(300);
        choose(1);
        List<String> byDate = Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "Zen 1 song", "Rock 2 songs", "New list");
        // Sorting by date puts the newer list, Zen, first.
        assertEquals(byDate, cells());
        reopenPanel();
        // The order holds after the panel is reopened, so the chosen sort is kept.
        assertEquals(byDate, cells());
    }

    /** The song names the chooser's rows show. */
    static List<String> songs(Activity chooser) {
        ListView rows = chooser.findViewById(R.id.music_choose_list_listview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            out.add(((TextView) rows.getChildAt(i).findViewById(R.id.music_choose_item_music_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void sortsSongsByNameOrDate() throws Exception {
        for (Object file : service.getFileList(false)) { // song 13 came a minute later
            if (((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile) file).dbId == 13) {
                ((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile) file).createDate += 60;
            }
        }
        Activity chooser = openRockSongs();
        // By default the songs are ordered by name.
        assertEquals(Arrays.asList("Song 11", "Song 13"), songs(chooser));
        chooser.findViewById(R.id.music_choose_list_more).performClick();
        choose(1);
        // By date, song 13, the newer one, comes first.
        assertEquals(Arrays.asList("Song 13", "Song 11"), songs(chooser));
        chooser = songsOf("Rock");
        // Opening the list's songs again keeps the date order.
        assertEquals(Arrays.asList("Song 13", "Song 11"), songs(chooser));
    }

    @Test
    public void switchesTheListMode() throws Exception {
        openPanelWithRock();
        tap(activity.mPlayList.findViewById(R.id.gl_playlist_add));
        settle(300);
        // Choice 1 of the mode dialog groups songs by album; the panel then shows All, My love and
        // the one album.
        choose(1);
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Album 3 songs"), cells());
        // A favourite marked in the album's songs: back on the panel, the album mode stays.
        Activity chooser = songsOf("Album");
        ((ListView) chooser.findViewById(R.id.music_choose_list_listview)).getChildAt(0)
                .findViewById(R.id.music_choose_item_music_playing_flag_area).performClick();
        // The back key finishes the chooser, and returnResult then delivers whatever result it
        // set.
        chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnResult(chooser);
        // My love counts the new favourite, and the panel stays in album mode.
        assertEquals(Arrays.asList("All 3 songs", "My love 1 song", "Album 3 songs"), cells());
        tap(activity.mPlayList.findViewById(R.id.gl_playlist_add));
        settle(300);
        choose(2);
        // Choice 2 switches the panel to artist mode.
        assertEquals(Arrays.asList("All 3 songs", "My love 1 song", "Artist 3 songs"), cells());
        reopenPanel();
        assertEquals(Arrays.asList("All 3 songs", "My love 1 song", "Artist 3 songs"), cells());
    }

    /** The sort dialog opened twice leaves no receiver behind that a later visit's sort reaches. */
    @Test
    public void panelAndChooserReceiversGoWithTheirScreens() throws Exception {
        Activity chooser = openRockSongs();
        chooser.findViewById(R.id.music_choose_list_more).performClick();
        chooser.findViewById(R.id.music_choose_list_more).performClick();
        // Destroys the first chooser through last, as nothing since has called next.
        last.pause().stop().destroy();
        tap(cell("Rock"));
        settle(300);
        chooser = next(com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity.class);
        // The second chooser's controller is kept because choose will call next and replace last
        // with the dialog's controller.
        org.robolectric.android.controller.ActivityController<? extends Activity> second = last;
        settle(1000);
        chooser.findViewById(R.id.music_choose_list_more).performClick();
        choose(1);
        second.pause().stop().destroy();
        // Tapping New list starts the name dialog, but the dialog is never built.
        tap(cell("New list"));
        settle(300);
        // controller is the player's own controller, taken from the base class.
        controller.pause().stop().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            // No receiver whose class name contains "musicplayer" may remain registered once all
            // of these screens are destroyed.
            assertEquals(false, w.getBroadcastReceiver().getClass().getName().contains("musicplayer"));
        }
    }
}
