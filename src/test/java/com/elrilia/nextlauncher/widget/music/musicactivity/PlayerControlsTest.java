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

import java.util.function.BooleanSupplier;

/** The player's controls, disk carousel, seek bar and play-mode switch, through the real service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class PlayerControlsTest extends PlayerTestBase {
    /** Settles until the condition holds; the disk and shaft animations run on the wall clock. */
    boolean until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            settle(500);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void playsPausesAndSkipsFromTheControlsAndTheDisks() throws Exception {
        start(new Intent().putExtra("FromWidget", true));
        tap(activity.mPlayerView.diskContainer);
        assertTrue(until(service::isPlaying));
        assertEquals(11, service.getCurrentId());
        assertTrue(until(activity.mPlayerView.shaftContainer::isShown));
        Thread.sleep(600);
        tap(activity.mPlayerView.shaftContainer);
        assertTrue(until(() -> !service.isPlaying() && PlayerHub.isShaftReady()));
        Thread.sleep(600);
        tap(activity.mPlayerView.diskListContainer);
        assertTrue(until(() -> service.getCurrentId() == 12));
        Thread.sleep(600);
        tap(activity.mPlayerView.controlPanel);
        assertTrue(until(() -> service.getCurrentId() == 11));
    }

    @Test
    public void theModeSwitchCyclesInOrderShuffleAndRepeatOne() throws Exception {
        start(new Intent().putExtra("FromWidget", true));
        StringBuilder modes = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            tap(activity.mPlayerView.modeSwitchView);
            settle(300);
            modes.append(service.isLooping()).append(service.getPlayModeValue()).append(' ');
        }
        // shuffle (the binder's shuffle is the service's looping), repeat one (mode 1), in order (mode 2)
        assertEquals("true2 false1 false2 ", modes.toString());
    }
}
