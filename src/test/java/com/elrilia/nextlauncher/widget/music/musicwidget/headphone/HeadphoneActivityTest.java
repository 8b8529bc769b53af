/*
 * Checks that HeadphoneActivity's three switches are saved and restored. The first screen shows
 * on_off on and come_in off; one click on each switch toggles it, and after pause and stop the
 * screen is finishing. A new instance then shows on_off off, come_in on and come_out off.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.headphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.elrilia.nextlauncher.widget.music.MediaFixture;
import com.elrilia.nextlauncher.widget.music.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class HeadphoneActivityTest {

    @Before
    public void setUp() throws Exception {
        MediaFixture.freshSingletons();
    }

    static int background(Activity activity, int id) {
        // The button's background is identified by the drawable resource it was created from, read
        // through Robolectric's drawable shadow.
        return shadowOf(((Button) activity.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void switchesAreSavedAndShownAgain() {
        ActivityController<HeadphoneActivity> first = Robolectric.buildActivity(HeadphoneActivity.class).setup();
        Activity screen = first.get();
        assertEquals(R.drawable.headphone_switch_on, background(screen, R.id.headphone_on_off));
        assertEquals(R.drawable.headphone_switch_off, background(screen, R.id.headphone_come_in));
        screen.findViewById(R.id.headphone_on_off).performClick();
        screen.findViewById(R.id.headphone_come_in).performClick();
        screen.findViewById(R.id.headphone_come_out).performClick();
        // After only pause and stop, with no destroy, the screen must already be finishing.
        first.pause().stop();
        assertTrue(screen.isFinishing());

        Activity again = Robolectric.buildActivity(HeadphoneActivity.class).setup().get();
        assertEquals(R.drawable.headphone_switch_off, background(again, R.id.headphone_on_off));
        assertEquals(R.drawable.headphone_switch_on, background(again, R.id.headphone_come_in));
        assertEquals(R.drawable.headphone_switch_off, background(again, R.id.headphone_come_out));
    }
}
