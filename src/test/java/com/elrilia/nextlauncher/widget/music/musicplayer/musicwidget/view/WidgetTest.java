/*
 * Robolectric tests for the music widget, placed and started in WidgetHostActivity through the
 * base class's place. The tests drive the widget with touch sequences, service start commands and
 * the widget's enter, leave and delete calls. They check the title, which button is visible, the
 * service's track and playing state, the activities and services started, the widget count in
 * MusicDataManager and the registered receivers. runAnimations advances the main looper by a
 * second so that flips and spring-backs end before the rotation and track are read.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import static com.elrilia.nextlauncher.widget.music.MediaFixture.lastBroadcast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLTextViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/** The widget's jobs, with the widget placed and started as the launcher does (WidgetHostActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class WidgetTest extends WidgetTestBase {

    /** Centre of the play / pause button. */
    static float[] buttonCentre(WidgetView widget) {
        // Midpoint of the play area's bounds, used as the point for both the down and the up of a
        // tap.
        return new float[] {(widget.playArea.getLeft() + widget.playArea.getRight()) / 2f,
                (widget.playArea.getTop() + widget.playArea.getBottom()) / 2f};
    }

    void runAnimations() throws Exception {
        // Runs main-looper tasks that fall due within one second of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    @Test
    public void placedWidgetShowsTheTrackAndFollowsItsChanges() throws Exception {
        startService();
        WidgetHostActivity host = place(1);
        settle();
        WidgetView widget = widgetOf(host);
        assertEquals(1, MusicDataManager.getInstance(app).countWidgets());
        // The title reads as the song name and the artist joined by "--".
        assertEquals("Song 11--Artist", widget.titleText.getText().toString());
        assertTrue(widget.playButton.isVisible());
        // Child 2 of the widget is the cover image, which must already have a drawable.
        assertNotNull(((AlbumImageWithMask) widget.getChildAt(2)).getDrawable());

        Intent play = new Intent(ACTION).putExtra("musicplayservice_list_id", 1L)
                .putExtra("musicplayservice_data_pos", 12).putExtra("musicplayservice_play", true);
        // Tells the service to play the song at position 12 of list 1; the widget follows with the
        // new title and the pause button.
        service.onStartCommand(play, 0, 1);
        settle();
        assertEquals("Song 12--Artist", widget.titleText.getText().toString());
        assertTrue(widget.pauseButton.isVisible());
        assertFalse(widget.playButton.isVisible());
    }

    @Test
    public void playAndPauseButtonsStartAndPauseTheMusic() throws Exception {
        startService();
        WidgetHostActivity host = place(1);
        settle();
        WidgetView widget = widgetOf(host);
        float[] at = buttonCentre(widget);
        touch(host, at[0], at[1], at[0], at[1]);
        settle();
        assertTrue(service.isPlaying());
        assertTrue(widget.pauseButton.isVisible());

        // A second tap on the same point pauses the music again.
        touch(host, at[0], at[1], at[0], at[1]);
        settle();
        assertFalse(service.isPlaying());
        assertTrue(widget.playButton.isVisible());
    }

    @Test
    public void dragPastSixtyDegreesFlipsToTheNextOrPreviousTrackAndAShorterOneSpringsBack() throws Exception {
        startService();
        WidgetHostActivity host = place(1);
        settle();
        WidgetView widget = widgetOf(host);
        // Drags run at three quarters of the widget's width, away from the play area.
        float x = widget.getWidth() * 0.75f;
        // A 60-pixel drag is too short to flip, so the widget springs back to angle 0 and the
        // track stays on 11.
        touch(host, x, 60, x, 90, x, 120);
        runAnimations();
        assertEquals(0f, widget.rotationAngle, 0f);
        assertEquals(11L, service.getCurrentId());
        touch(host, x, 60, x, 60);
        // A plain tap right after the spring-back still opens the player.
        assertNotNull(shadowOf(host).getNextStartedActivity());

        // A 240-pixel downward drag flips to the next track, 12.
        touch(host, x, 60, x, 120, x, 180, x, 240, x, 300);
        runAnimations();
        assertEquals(12L, service.getCurrentId());
        assertEquals("Song 12--Artist", widget.titleText.getText().toString());

        // The same drag upward flips back to the previous track, 11.
        touch(host, x, 300, x, 240, x, 180, x, 120, x, 60);
        runAnimations();
        assertEquals(11L, service.getCurrentId());
    }

    @Test
    public void nextAndPreviousButtonsFlipToTheirTrack() throws Exception {
        startService();
        WidgetHostActivity host = place(1);
        settle();
        WidgetView widget = widgetOf(host);
        GLView next = widget.findViewById(R.id.next_btn), pre = widget.findViewById(R.id.pre_btn);
        // The point is 5 pixels inside the button's top-left corner.
        touch(host, next.getLeft() + 5, next.getTop() + 5, next.getLeft() + 5, next.getTop() + 5);
        runAnimations();
        assertEquals(12L, service.getCurrentId());
        // Flipping with a button opens no activity.
        assertNull(shadowOf(host).getNextStartedActivity());

        touch(host, pre.getLeft() + 5, pre.getTop() + 5, pre.getLeft() + 5, pre.getTop() + 5);
        runAnimations();
        assertEquals(11L, service.getCurrentId());
    }

    @Test
    public void tapOpensThePlayerWithTheWidgetsBounds() throws Exception {
        startService();
        WidgetHostActivity host = place(1);
        settle();
        WidgetView widget = widgetOf(host);
        touch(host, widget.getWidth() * 0.75f, 60, widget.getWidth() * 0.75f, 60);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity", opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("FromWidget", false));
        // The bounds sent are 0, the width, 0 and the height of the widget.
        assertArrayEquals(new int[] {0, widget.getWidth(), 0, widget.getHeight()}, opened.getIntArrayExtra("rectInfo"));
    }

    @Test
    public void aPressTheLauncherCancelsLeavesTheNextTapToTheCover() throws Exception {
        startService();
        WidgetHostActivity host = place(1);
        settle();
        WidgetView widget = widgetOf(host);
        float[] at = buttonCentre(widget);
        MotionEvent press = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0);
        host.contentView.dispatchTouchEvent(press);
        // The same event object is reused with its action changed to cancel.
        press.setAction(MotionEvent.ACTION_CANCEL);
        host.contentView.dispatchTouchEvent(press);
        touch(host, widget.getWidth() * 0.75f, 60, widget.getWidth() * 0.75f, 60);
        settle();
        // The later tap on the cover opens the player and does not play, so the cancelled press
        // left the play button without effect.
        assertNotNull(shadowOf(host).getNextStartedActivity());
        assertFalse(service.isPlaying());
    }

    static TextUtils.TruncateAt ellipsize(WidgetView widget) throws Exception {
        // Reads the text view inside GLTextViewWrapper's mTextView field by reflection, to get its
        // ellipsize mode.
        Field text = GLTextViewWrapper.class.getDeclaredField("mTextView");
        text.setAccessible(true);
        return ((TextView) text.get(widget.titleText)).getEllipsize();
    }

    @Test
    public void enterAndLeaveSwitchTheMarqueeAndOnlyTheLastDeleteStopsTheService() throws Exception {
        startService();
        WidgetHostActivity first = place(1);
        WidgetHostActivity second = place(2);
        service.onStartCommand(new Intent(ACTION).putExtra("musicplayservice_play", true), 0, 1);
        settle();
        WidgetView widget = widgetOf(first);
        first.widget.onLeave();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Leaving the screen ends the marquee and truncates the title at the end.
        assertEquals(TextUtils.TruncateAt.END, ellipsize(widget));
        first.widget.onEnter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Entering the screen starts the marquee again.
        assertEquals(TextUtils.TruncateAt.MARQUEE, ellipsize(widget));

        assertEquals(2, MusicDataManager.getInstance(app).countWidgets());
        second.widget.onDelete();
        idle();
        assertEquals(1, MusicDataManager.getInstance(app).countWidgets());
        // Deleting one of two widgets sends no kill broadcast and keeps the service running.
        assertNull(lastBroadcast("kill_play_service"));
        assertFalse(shadowOf(service).isStoppedBySelf());
        first.widget.onDelete();
        idle();
        assertEquals(0, MusicDataManager.getInstance(app).countWidgets());
        // Deleting the last widget stops the service and unregisters PlayerLockerReceiver.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver.getClass().getSimpleName().equals("PlayerLockerReceiver")));
    }

    @Test
    public void withoutMusicOrCardTheWidgetSaysSoAndItsButtonsStayLocked() throws Exception {
        MusicDataManager.getInstance(app).deleteAllAudioFiles();
        WidgetHostActivity host = place(1);
        WidgetView widget = widgetOf(host);
        assertEquals(app.getString(R.string.no_music_found), widget.titleText.getText().toString());
        float[] at = buttonCentre(widget);
        touch(host, at[0], at[1], at[0], at[1]);
        Intent started;
        // Drains every started-service intent; none may ask to play.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            assertFalse(started.hasExtra("musicplayservice_play"));
        }
        assertTrue(widget.playButton.isVisible());

        // Storage removed: a newly placed widget shows the no-card message instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        host = place(2);
        widget = widgetOf(host);
        assertEquals(app.getString(R.string.no_sdcard), widget.titleText.getText().toString());
        touch(host, 10, 10, 10, 10);
        // A tap then starts the service with the no_sdcard flag set.
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("no_sdcard", false));
    }

    @Test
    public void clearedDataCountsThePlacedWidgetAgain() throws Exception {
        place(7);
        // Clears the counts while the widget stays placed; the data-cleared broadcast for this
        // package then makes the placed widget count again, as 1.
        MusicDataManager.getInstance(app).deleteAllWidgetCounts();
        app.sendBroadcast(new Intent("android.intent.action.PACKAGE_DATA_CLEARED", Uri.parse("package:" + app.getPackageName())));
        idle();
        assertEquals(1, MusicDataManager.getInstance(app).countWidgets());
    }
}
