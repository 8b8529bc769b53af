/*
 * Shared fixture for the widget tests. Before each test, setUpLibrary resets the singletons,
 * mounts storage, sets the refresh_music_type preference and adds tracks 11, 12 and 13. Intents
 * the app starts are only queued by the test runtime, so deliverStarts forwards them to the
 * service made by startService, and settle repeats this while sleeping to give worker threads
 * time. place, touch and widgetOf reach the widget only through the host activity's fields.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService;
import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.PlaybackServiceTest;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Collections;

/**
 * A library of three tracks in the audio cache, the real playback service, and the widget placed by
 * WidgetHostActivity in a GLContentView. The service counts as running, as a launcher sees it.
 */
public abstract class WidgetTestBase {
    /**
     * Action of the service's command intents; tests build commands with it and pass them straight
     * to onStartCommand.
     */
    static final String ACTION = "com.go.launchershell.musicwidget.musicplay.MusicPlaybackService";
    Application app;
    MusicPlaybackService service;

    @Before
    public void setUpLibrary() throws Exception {
        // Singletons are reset before the application is fetched, so every test builds its data
        // manager and other singletons afresh.
        MediaFixture.freshSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // commit writes synchronously, so the preference is stored before the tracks are added.
        app.getSharedPreferences("desk", 0).edit().putBoolean("refresh_music_type", true).commit();
        PlaybackServiceTest.addTracks(app, 11, 12, 13);
    }

    /** Creates the service, waits for its library, and lists it as running. */
    void startService() throws Exception {
        service = Robolectric.buildService(MusicPlaybackService.class).create().get();
        // Polls up to 500 times at 10 ms, about five seconds, until playlist ids appear; if they
        // never do, the test goes on with a service that has none.
        for (int i = 0; i < 500 && service.getPlaylistIds() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, MusicPlaybackService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    /** The launcher places the widget with the given id. */
    WidgetHostActivity place(int widgetId) {
        Intent intent = new Intent(app, WidgetHostActivity.class).putExtra("gowidget_Id", widgetId);
        // setup() takes the activity through create, start and resume, so the widget is built and
        // activated; deliverStarts then hands its start intents to the service, if there is one.
        ActivityController<WidgetHostActivity> host = Robolectric.buildActivity(WidgetHostActivity.class, intent).setup();
        deliverStarts();
        return host.get();
    }

    static WidgetView widgetOf(WidgetHostActivity host) {
        // The tests rely on the content view being a WidgetView; any other type fails here with a
        // ClassCastException.
        return (WidgetView) host.widget.getContentView();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the intents the app started to the running service, as the system would. */
    void deliverStarts() {
        idle();
        Intent intent;
        // Without a service, queued intents are left in place for the test to read with
        // getNextStartedService.
        while (service != null && (intent = shadowOf(app).getNextStartedService()) != null) {
            // Each intent is delivered with flags 0 and start id 1, and the looper is idled before
            // the next one, so its posted results arrive in order.
            service.onStartCommand(intent, 0, 1);
            idle();
        }
    }

    /** Lets the worker threads (commands, cover loads) finish and their results reach the main looper. */
    void settle() throws Exception {
        // Thirty rounds of 10 ms give background work roughly 300 ms, and intents started in the
        // meantime are delivered on each round.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            deliverStarts();
        }
    }

    /** A finger on the content view: down at the first point, moves through the rest, up at the last. */
    static void touch(WidgetHostActivity host, float... xy) {
        // All events share one down time; event times grow by 20 ms per point, so three points
        // fall at 0, 20 and 40 ms.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first point is always a down, so a single pair sends only a down with no up; two
            // equal pairs make a tap.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10, action, xy[i], xy[i + 1], 0);
            host.contentView.dispatchTouchEvent(event);
            // Each event is recycled after dispatch, and the looper is idled so handlers posted by
            // one event run before the next.
            event.recycle();
            idle();
        }
    }
}
