/*
 * Shows the disk list over the full-screen background and focuses it on the activity's stored
 * center point. It then schedules a disk-position refresh 100 ms later and the panel's animate-in
 * on the disk list's queue.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.elrilia.nextlauncher.widget.music.R;

class InitViewsRunnable implements Runnable {
   final MainActivity activity;

   InitViewsRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.mDiskList.setVisible(true);
      this.activity.mCurrentView.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
      // QuitInfoReceiver is one place that sets these center coordinates, from the widget's
      // rectangle.
      this.activity.mDiskList.setFocus(this.activity.mCenterX, this.activity.mCenterY);
      this.activity.mDiskPosition.postDelayed(new DelayedRefreshRunnable(this), 100L);
      this.activity.mDiskList.post(new ShowPanelRunnable(this));
   }
}
