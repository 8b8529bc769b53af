/*
 * Checks the player's two ways in against the base's three-track library. The first is the
 * launcher icon with the welcome panel enabled; the second is the widget, which skips the panel.
 * Each test starts MainActivity through the base, settles the looper and reads the activity's
 * fields directly.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main player screen from its start, through the real service, binder and controller. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlayerTest extends PlayerTestBase {
    @Test
    public void opensFromTheLauncherIconAfterTheWelcomePanel() throws Exception {
        app.getSharedPreferences("desk", 0).edit().putBoolean("refresh_music_type", false).commit();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(View.VISIBLE, activity.mWelcomeDownLayout.getVisibility());
        // Before the welcome button is tapped, no music manager exists yet.
        assertEquals(null, activity.musicManager);
        tap(activity.mRoot.findViewById(R.id.welcome_down_btn));
        settle(1500);
        assertEquals(View.GONE, activity.mWelcomeDownLayout.getVisibility());
        assertFalse(activity.mWelcomeLayout.isVisible());
        // The disks follow the library's ids: index 0 is track 11 and index 2 is track 13.
        assertEquals(11, activity.mDiskList.getFile(0).dbId);
        assertEquals(13, activity.mDiskList.getFile(2).dbId);
        // timeView carries the title line and artistView the position and length: 00:00 of the
        // one-minute fixture track.
        assertEquals("Artist - Song 11(Album)", activity.mPlayerView.timeView.getText());
        assertEquals("00:00/01:00", activity.mPlayerView.artistView.getText());
    }

    @Test
    public void theWelcomePanelSurvivesLeavingComingBackAndClosing() throws Exception {
        app.getSharedPreferences("desk", 0).edit().putBoolean("refresh_music_type", false).commit();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A full leave-and-return lifecycle must leave the panel showing; the teardown then covers
        // a destroy with the panel still up.
        controller.pause().stop().restart().start().resume();
        settle(500);
        assertEquals(View.VISIBLE, activity.mWelcomeDownLayout.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void opensFromTheWidget() throws Exception {
        // There is no launcher category and no preference override here: FromWidget starts
        // straight into the player with track 11 current.
        start(new Intent().putExtra("FromWidget", true).putExtra("rectInfo", new int[] {20, 120, 40, 140}));
        assertFalse(activity.mWelcomeLayout.isVisible());
        assertEquals(11, activity.musicManager.getCurrentFileId());
        assertEquals("Artist - Song 11(Album)", activity.mPlayerView.timeView.getText());
        // 70 equals (20 + 120) / 2, taken from the first two rectInfo values.
        assertEquals(70, activity.mCenterX);
    }
}
