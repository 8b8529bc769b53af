/*
 * Drives the player through its first start and prints what the screen shows instead of asserting
 * it. Writing false to the preference before the launcher-icon start brings up the welcome panel.
 * Tapping its download button, then settling 1.5 s of looper time, brings up the player. After
 * that the disk names, the two player texts and the playing state are printed.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The player started as the launcher icon starts it, next to the playback service: a first start
 * shows the welcome panel, its button opens the player; prints what the screen shows.
 * Run: mvn -B -ntp test -Dtest=PlayerStartExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlayerStartExample extends PlayerTestBase {
    @Test
    public void showWhatThePlayerShows() throws Exception {
        // Overrides the base setup's true. With false, the download panel shows and no music
        // manager exists until the button is tapped, as PlayerTest checks.
        app.getSharedPreferences("desk", 0).edit().putBoolean("refresh_music_type", false).commit();
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // A visibility of 0 is View.VISIBLE.
        System.out.println("Welcome panel shown: " + activity.mWelcomeLayout.isVisible()
                + ", download button shown: " + (activity.mWelcomeDownLayout.getVisibility() == 0));
        tap(activity.mRoot.findViewById(R.id.welcome_down_btn));
        settle(1500);
        System.out.println("Welcome panel shown: " + activity.mWelcomeLayout.isVisible() + ", player shown: " + activity.mBottomView.isVisible());
        StringBuilder disks = new StringBuilder();
        // The count comes from the current play list's files, but each name is read back through
        // the disk list, so the two must agree in size or getFile fails.
        int count = ((com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo) activity.musicManager.getCurrentPlayList()).files.size();
        for (int i = 0; i < count; i++) {
            disks.append(i == 0 ? "" : ", ").append(activity.mDiskList.getFile(i).displayName);
        }
        System.out.println("Disks: " + disks);
        // timeView holds the song line and artistView the elapsed and total time, as PlayerTest
        // asserts; the printed labels follow what each view holds.
        System.out.println("Title: " + activity.mPlayerView.timeView.getText() + ", time: " + activity.mPlayerView.artistView.getText());
        System.out.println("Playing: " + activity.musicManager.isPlaying());
    }
}
