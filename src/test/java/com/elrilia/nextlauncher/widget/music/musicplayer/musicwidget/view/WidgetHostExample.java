/*
 * Starts the playback service, places widget id 1 through the host activity and lets worker
 * results settle. It then prints the widget's size, title, visible button and whether a cover
 * drawable is set. The only assertion is that exactly one widget is counted.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import static org.junit.Assert.assertEquals;

import com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.KitKatServiceIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The widget started as the launcher starts it (WidgetHostActivity), next to the playback service:
 * prints what the widget shows. Run: mvn -B -ntp test -Dtest=WidgetHostExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KitKatServiceIntents.class)
public class WidgetHostExample extends WidgetTestBase {
    @Test
    public void showWhatTheWidgetShows() throws Exception {
        startService();
        WidgetHostActivity host = place(1);
        settle();
        WidgetView widget = widgetOf(host);
        // A frame is drawn through the content view before the widget's state is read and printed.
        host.contentView.drawFrame();
        System.out.println("Widget " + widget.getWidth() + "x" + widget.getHeight() + ", title: " + widget.titleText.getText());
        // Only the play button is checked, so any state where it is hidden prints as pause.
        System.out.println("Button shown: " + (widget.playButton.isVisible() ? "play" : "pause"));
        // Child index 2 is taken to be the cover image, as WidgetTest also assumes.
        System.out.println("Cover shown: " + (((AlbumImageWithMask) widget.getChildAt(2)).getDrawable() != null));
        assertEquals(1, com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicDataManager.getInstance(host).countWidgets());
    }
}
