/*
 * Handler that sets up the music manager on message 1. When the launching intent carries a data
 * URI, it also stores a click flag of 1 and plays the file at that URI's path.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;

class LaunchHandler extends Handler {
   final MainActivity activity;

   LaunchHandler(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      // Any other message code is ignored; StartOnceListener is the sender of 1.
      if(message.what == 1) {
         Uri uri = this.activity.getIntent().getData();
         if(uri != null) {
            // The flag is stored before the manager is set up and the file is played.
            MusicPreferences.getInstance(this.activity).setClickMainCome(1);
            this.activity.initMusicManager();
            String str = uri.getPath();
            this.activity.playFileByPath(str);
            return;
         }

         this.activity.initMusicManager();
      }

   }
}
