/*
 * Records whether a broadcast came from the widget and, if so, stores the midpoint of the widget's
 * rectangle as the activity's center.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QuitInfoReceiver extends BroadcastReceiver {
   final MainActivity activity;

   QuitInfoReceiver(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      if(intent != null && intent.getBooleanExtra("quit_info_from_widget", false)) {
         this.activity.mFromWidget = true;
         int[] rectInfo = intent.getIntArrayExtra("rectInfo");
         // rectInfo must hold at least four ints; entries 0 and 1 give the x midpoint, 2 and 3 the
         // y midpoint, e.g. {100, 300, 50, 250} gives (200, 150), with integer division
         // truncating.
         this.activity.mCenterX = (rectInfo[0] + rectInfo[1]) / 2;
         MainActivity target = this.activity;
         int top = rectInfo[2];
         target.mCenterY = (rectInfo[3] + top) / 2;
      } else {
         this.activity.mFromWidget = false;
      }
   }
}
