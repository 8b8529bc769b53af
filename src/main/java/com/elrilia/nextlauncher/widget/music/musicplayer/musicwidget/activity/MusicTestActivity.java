/*
 * Activity subclass with no members or overridden callbacks of its own.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.activity;

import android.app.Activity;

public class MusicTestActivity extends Activity {
}
