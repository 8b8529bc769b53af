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
    Intent started;

    /** Starts the player from the widget and opens its playlist panel with the menu key. */
    void openPanel() throws Exception {
        start(new Intent().putExtra("FromWidget", true).putExtra("rectInfo", new int[] {20, 120, 40, 140}));
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(1500);
    }

    GLViewGroup grid() {
        return (GLViewGroup) activity.mPlayList.findViewById(R.id.gl_list_grid_view);
    }

    /** The cells the grid shows: name and, where shown, count. */
    List<String> cells() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            GLView cell = grid().getChildAt(i);
            GLTextViewWrapper num = (GLTextViewWrapper) cell.findViewById(R.id.gllist_item_list_num);
            out.add(((GLTextViewWrapper) cell.findViewById(R.id.gllist_item_name)).getText()
                    + (num.isVisible() ? " " + num.getText() : ""));
        }
        return out;
    }

    /** The activity the last step started, built from its intent as the system would. */
    <T extends Activity> T next(Class<T> cls) {
        started = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Hands a finished chooser's result back to the player. */
    void returnResult(Activity chooser) throws Exception {
        settle(500);
        shadowOf(activity).receiveResult(started, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        settle(1000);
    }

    /** Clicks the chooser's list row. */
    static void clickRow(Activity chooser, int position) {
        ListView list = chooser.findViewById(R.id.music_choose_list_listview);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Clicks the forge menu item with that title. */
    static void clickMenu(Activity chooser, int title) {
        ViewGroup menu = chooser.findViewById(R.id.music_choose_list_forgemenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (((TextView) item.findViewById(R.id.forgemenu_title)).getText().toString().equals(chooser.getString(title))) {
                item.findViewById(R.id.forgemenu_image).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + chooser.getString(title));
    }

    @Test
    public void panelShowsTheFixedListsTheUserListsAndTheNewListCell() throws Exception {
        openPanel();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(1500);
        activity.musicManager.addFilesToList(activity.musicManager.createPlayList("Rock").id, new long[] {11, 13});
        activity.mPlayList.reload();
        tap(activity.mRoot.findViewById(R.id.setting));
        settle(1500);
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "Rock 2 songs", "New list"), cells());
    }

    @Test
    public void createsAListFromANameAndChosenSongs() throws Exception {
        openPanel();
        tap(grid().getChildAt(4));
        settle(300);
        Activity dialog = next(com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DialogActivity.class);
        EditText name = dialog.findViewById(R.id.dialogEdit);
        name.setText(" ");
        dialog.findViewById(R.id.searchbuttonsave).performClick();
        assertEquals(app.getString(R.string.music_name_cannot_be_null), ShadowToast.getTextOfLatestToast());
        name.setText("Rock");
        dialog.findViewById(R.id.searchbuttonsave).performClick();
        settle(300);
        Activity chooser = next(com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity.class);
        settle(1000);
        clickRow(chooser, 0);
        clickRow(chooser, 2);
        clickMenu(chooser, R.string.complete);
        returnResult(chooser);
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "Rock 2 songs", "New list"), cells());
    }

    /** Opens the panel with the list Rock (songs 11 and 13) in it. */
    void openPanelWithRock() throws Exception {
        start(new Intent().putExtra("FromWidget", true).putExtra("rectInfo", new int[] {20, 120, 40, 140}));
        activity.musicManager.addFilesToList(activity.musicManager.createPlayList("Rock").id, new long[] {11, 13});
        tap(activity.mRoot.findViewById(R.id.setting));
        settle(1500);
    }

    /** A finger held on the GL view past the long-press timeout. */
    void longPress(GLView view) throws Exception {
        int[] at = new int[2], cv = new int[2];
        view.getLocationInWindow(at);
        content().getLocationInWindow(cv);
        float x = at[0] + cv[0] + view.getWidth() / 2f, y = at[1] + cv[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        settle(1000);
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1000, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    @Test
    public void aListsSongPlaysThatListFromThatSong() throws Exception {
        openPanelWithRock();
        tap(cell("Rock"));
        settle(300);
        Activity chooser = next(com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity.class);
        settle(1000);
        clickRow(chooser, 1);
        returnResult(chooser);
        assertEquals(13, activity.musicManager.getCurrentFileId());
        assertEquals(((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo) activity.musicManager.getPlayLists(false).get(4)).id, activity.musicManager.getServicePosition());
    }

    /** The grid cell named so. */
    GLView cell(String name) {
        for (int i = 0; i < grid().getChildCount(); i++) {
            if (((GLTextViewWrapper) grid().getChildAt(i).findViewById(R.id.gllist_item_name)).getText().equals(name)) {
                return grid().getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + name + " in " + cells());
    }

    /** Taps the panel's forge menu item with that title. */
    void tapMenu(int title) throws Exception {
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
        activity.mPlayList.reloadPlayLists();
        settle(500);
        longPress(cell("Rock"));
        tapMenu(R.string.rename);
        Activity dialog = next(com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DialogActivity.class);
        assertEquals("Rock", ((EditText) dialog.findViewById(R.id.dialogEdit)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dialogEdit)).setText("Pop");
        dialog.findViewById(R.id.searchbuttonsave).performClick();
        settle(1000);
        assertEquals(Arrays.asList("All 3 songs", "My love 0 song", "Recent play 0 song", "Recently added 3 songs",
                "Jazz 1 song", "Pop 2 songs", "New list"), cells());
        longPress(cell("Jazz"));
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
        openPanelWithRock();
        tap(cell("Rock"));
        settle(300);
        Activity chooser = next(com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity.class);
        settle(1000);
        ListView rows = chooser.findViewById(R.id.music_choose_list_listview);
        rows.getChildAt(1).findViewById(R.id.music_choose_item_music_playing_flag_area).performClick();
        settle(300);
        assertEquals(1, activity.musicManager.getFileIdsInList(5).size());
        assertEquals(13L, ((Number) activity.musicManager.getFileIdsInList(5).get(0)).longValue());
        rows.getChildAt(1).findViewById(R.id.music_choose_item_music_playing_flag_area).performClick();
        settle(300);
        assertEquals(0, activity.musicManager.getFileIdsInList(5).size());
    }

    @Test
    public void addsAndRemovesSongsOfAList() throws Exception {
        openPanelWithRock();
        tap(cell("Rock"));
        settle(300);
        Activity chooser = next(com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist.MusicListActivity.class);
        settle(1000);
        chooser.findViewById(R.id.music_choose_list_add).performClick();
        settle(500);
        ListView rows = chooser.findViewById(R.id.music_choose_list_listview);
        clickRow(chooser, 0);
        clickRow(chooser, 2);
        clickMenu(chooser, R.string.complete);
        settle(500);
        assertEquals(new java.util.HashSet<>(Arrays.asList(13L, 12L)), new java.util.HashSet<>(activity.musicManager.getFileIdsInList(
                ((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo) activity.musicManager.getPlayLists(false).get(4)).id)));
    }
}
