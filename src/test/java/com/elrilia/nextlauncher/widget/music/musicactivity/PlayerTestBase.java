/*
 * Builds the shared fixture: fresh singletons, mounted storage, three tracks and a created
 * MusicPlaybackService. The service's binder is registered, so the activity's bind by action
 * reaches that same instance. Tests call start, then drive the UI with tap and touch. settle is
 * what advances the main looper in steps, draws the GL content and forwards intents recorded by
 * startService to the service. Any step that expects service or animation work must therefore be
 * followed by a settle or until.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.PlaybackServiceTest;
import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A library of three tracks in the audio cache, the real playback service bound by action, and
 * MainActivity started as the launcher icon or the widget starts it.
 */
public abstract class PlayerTestBase {
    /**
     * The action the activity binds with; a bind with an intent of this action gets the binder
     * registered in setup.
     */
    static final String ACTION = "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService";
    Application app;
    MusicPlaybackService service;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUpLibrary() throws Exception {
        MediaFixture.freshSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The default is true; tests that want the welcome panel overwrite it with false before
        // start.
        app.getSharedPreferences("desk", 0).edit().putBoolean("refresh_music_type", true).commit();
        PlaybackServiceTest.addTracks(app, 11, 12, 13);
        service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        // Waits up to 500 rounds of a 10 ms real sleep plus a looper idle, about 5 s, for the
        // service to load its playlist ids. If they never load, setup goes on regardless.
        for (int i = 0; i < 500 && service.getPlaylistIds() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // The binder is registered after the load, so the activity binds to a service whose lists
        // are already in place.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(ACTION),
                new ComponentName(app, MusicPlaybackService.class), service.onBind(new Intent(ACTION)));
    }

    /** Starts the player with the intent and lets its start run. */
    MainActivity start(Intent intent) throws Exception {
        // setup runs create, start, post-create and resume; the settle afterwards lets the work
        // posted during start finish.
        controller = Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup();
        activity = controller.get();
        settle(1500);
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and draws frames for the given time, handing started intents to the service. */
    void settle(long millis) throws Exception {
        // Steps are 50 ms of looper time with both ends included, so settle(1500) runs 31 steps
        // and settle(500) runs 11.
        for (long t = 0; t <= millis; t += 50) {
            // A short real sleep gives work on other threads time to move between steps.
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            content().drawFrame();
            Intent intent;
            // Robolectric records startService calls instead of running them. Each one is handed
            // to the single service built in setup, always with start id 1, and the looper is
            // drained after each.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                service.onStartCommand(intent, 0, 1);
                idle();
            }
        }
    }

    /** Settles until the condition holds; the disk and shaft animations run on the wall clock. */
    boolean until(BooleanSupplier condition) throws Exception {
        // Runs at most 120 rounds of settle(500), about 60 s of looper time, then returns the
        // condition's final value, false if it never held.
        for (int i = 0; i < 120 && !condition.getAsBoolean(); i++) {
            settle(500);
        }
        return condition.getAsBoolean();
    }

    GLContentView content() {
        // The GL content view is the first child of the top_eq container, so this needs a started
        // activity.
        return (GLContentView) ((android.view.ViewGroup) activity.findViewById(com.elrilia.nextlauncher.widget.music.R.id.top_eq)).getChildAt(0);
    }

    /** The text a ForgedTextView draws (its marquee drawable's). */
    static String textOf(GLView view) throws Exception {
        // Reads the private field textDrawable, then that object's text field, by reflection; a
        // view class without them throws NoSuchFieldException.
        java.lang.reflect.Field f = view.getClass().getDeclaredField("textDrawable");
        f.setAccessible(true);
        Object drawable = f.get(view);
        java.lang.reflect.Field t = drawable.getClass().getDeclaredField("text");
        t.setAccessible(true);
        return (String) t.get(drawable);
    }

    /** The GL view's left, top (window coordinates), width and height. */
    float[] window(GLView view) {
        int[] at = new int[2], cv = new int[2];
        view.getLocationInWindow(at);
        content().getLocationInWindow(cv);
        // Sums the GL view's location and the content view's location in the window to give the
        // point fed to the activity's touch dispatch.
        return new float[] {at[0] + cv[0], at[1] + cv[1], view.getWidth(), view.getHeight()};
    }

    /** A finger on the GL view's centre: down, then up. */
    void tap(GLView view) {
        float[] at = window(view);
        touch(at[0] + at[2] / 2, at[1] + at[3] / 2, at[0] + at[2] / 2, at[1] + at[3] / 2);
    }

    /** Down at the first point, moves through the rest, up at the last. */
    void touch(float... xy) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // Coordinates come in x,y pairs: the first pair is DOWN, the last is UP and the rest
            // are MOVE. With a single pair only DOWN is sent, because the first test wins.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Because i advances by two, event times step 20 ms per pair, so a tap's UP comes 20
            // ms after its DOWN.
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, xy[i], xy[i + 1], 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
            idle();
        }
    }
}
