/*
 * Each test starts MainActivity through PlayerTestBase's start, drives it with taps and touch
 * paths in window coordinates, and reads the outcome from the real MusicPlaybackService. until
 * polls a condition. The fixed 600 ms sleeps between gestures let the disk animation end, since
 * the controls answer only after it. The tests rely on library entries 11, 12 and 13, with 11
 * current at start.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;

import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The player's controls, disk carousel, seek bar and play-mode switch, through the real service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlayerControlsTest extends PlayerTestBase {
    @Test
    public void playsPausesAndSkipsFromTheControlsAndTheDisks() throws Exception {
        // Starting from the widget leaves the player on entry 11 without playing; the first disk
        // tap plays it.
        start(new Intent().putExtra("FromWidget", true));
        tap(activity.mPlayerView.diskContainer);
        assertTrue(until(service::isPlaying));
        assertEquals(11, service.getCurrentId());
        assertTrue(until(activity.mPlayerView.shaftContainer::isShown));
        Thread.sleep(600);
        // Next while the music plays; the player answers again once the disk is back.
        tap(activity.mPlayerView.diskListContainer);
        assertTrue(until(() -> service.getCurrentId() == 12 && PlayerHub.isShaftReady()));
        // With the position moved to 17 s before the pause, the resume check below shows that
        // playback goes on rather than restarting at 0.
        service.seekTo(17000);
        Thread.sleep(600);
        tap(activity.mPlayerView.shaftContainer);
        assertTrue(until(() -> !service.isPlaying() && PlayerHub.isIdle()));
        // Play after a pause goes on from where the music stopped.
        long paused = service.getPosition();
        Thread.sleep(600);
        tap(activity.mPlayerView.diskContainer);
        assertTrue(until(service::isPlaying));
        assertEquals(12, service.getCurrentId());
        assertTrue(service.getPosition() >= paused);
        Thread.sleep(600);
        // The control panel tap goes back one entry, from 12 to 11.
        tap(activity.mPlayerView.controlPanel);
        assertTrue(until(() -> service.getCurrentId() == 11 && PlayerHub.isShaftReady()));
        Thread.sleep(600);
        tap(activity.mPlayerView.shaftContainer);
        assertTrue(until(() -> !service.isPlaying()));
    }

    /** A finger drawn quickly from one point to another, in window coordinates. */
    void fling(float x0, float x1, float y) {
        // Uses four points, the start, a third, two thirds and the end, all at one y; for 240 to
        // -40 they are x = 240, about 146.7, about 53.3 and -40.
        touch(x0, y, x0 + (x1 - x0) / 3, y, x0 + (x1 - x0) * 2 / 3, y, x1, y);
    }

    @Test
    public void flingsTheCarouselAndTheDiskSeeksAndTheTitleTimeAndDiskFollow() throws Exception {
        start(new Intent().putExtra("FromWidget", true));
        // The carousel shows above the big disk; a fling browses to the last disk, the play button plays it.
        fling(240, -40, window(activity.mDiskList)[1] + 44);
        assertTrue(until(() -> activity.mDiskList.isScrollIdle() && activity.mDiskList.isCurrentDbId(13)));
        // Browsing moves only the carousel; the service stays on 11 until the play button is
        // tapped.
        assertEquals(11, service.getCurrentId());
        tap(activity.mPlayerView.diskContainer);
        assertTrue(until(() -> service.isPlaying() && service.getCurrentId() == 13));
        assertTrue(until(() -> "Artist - Song 13(Album)".equals(activity.mPlayerView.timeView.getText())));
        // The seek bar dragged to its middle seeks to the middle of the minute.
        float[] bar = window(activity.mPlayerView.seekBar);
        float y = bar[1] + bar[3] / 2;
        // Moves from 10% to 50% of the bar's width, with the last point repeated so the finger
        // rests at 50% before lifting; on a one-minute track that is 30 s, hence the 30000 to
        // 31000 window.
        touch(bar[0] + bar[2] * 0.1f, y, bar[0] + bar[2] * 0.3f, y, bar[0] + bar[2] * 0.5f, y, bar[0] + bar[2] * 0.5f, y);
        assertTrue(service.getPosition() >= 30000 && service.getPosition() < 31000);
        assertTrue(until(() -> activity.mPlayerView.artistView.getText().toString().startsWith("00:3")));
        // A fling to the right on the big disk goes back a track; the title and the carousel follow.
        float[] disk = window(activity.mPlayerView.diskView);
        Thread.sleep(600);
        // Moves 120 px rightward through the disk's centre, from 60 px left of it to 60 px right
        // of it.
        fling(disk[0] + disk[2] / 2 - 60, disk[0] + disk[2] / 2 + 60, disk[1] + disk[3] / 2);
        assertTrue(until(() -> service.getCurrentId() == 12));
        assertTrue(until(() -> "Artist - Song 12(Album)".equals(activity.mPlayerView.timeView.getText())
                && activity.mDiskList.isCurrentDbId(12)));
    }

    @Test
    public void theModeSwitchCyclesInOrderShuffleAndRepeatOne() throws Exception {
        start(new Intent().putExtra("FromWidget", true));
        StringBuilder modes = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            // settle(300) lets each tap reach the service before it is read; three taps walk the
            // whole cycle, so the last reading is the mode the player started in.
            tap(activity.mPlayerView.modeSwitchView);
            settle(300);
            modes.append(service.isLooping()).append(service.getPlayModeValue()).append(' ');
        }
        // shuffle (the binder's shuffle is the service's looping), repeat one (mode 1), in order (mode 2)
        assertEquals("true2 false1 false2 ", modes.toString());
    }
}
