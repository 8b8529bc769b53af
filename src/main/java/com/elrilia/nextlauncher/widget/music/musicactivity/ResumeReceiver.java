/*
 * On any broadcast, marks the activity as needing a refresh and reloads the play list; the
 * intent's contents are not read.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResumeReceiver extends BroadcastReceiver {
   final MainActivity activity;

   ResumeReceiver(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.activity.mPendingRefresh = true;
      this.activity.mPlayList.reload();
   }
}
