package com.elrilia.nextlauncher.widget.music.down;

import android.app.Activity;

/** The download page, whose market button MarketLinkClickListener serves. */
public class DownLoadActivity extends Activity {
}
