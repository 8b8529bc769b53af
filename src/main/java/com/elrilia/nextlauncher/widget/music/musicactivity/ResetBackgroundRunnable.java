/*
 * Restores the full-screen background, plays animateIn and shows the disk list; unlike
 * InitViewsRunnable it sets no focus and schedules no refresh.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.elrilia.nextlauncher.widget.music.R;

class ResetBackgroundRunnable implements Runnable {
   final MainActivity activity;

   ResetBackgroundRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.mCurrentView.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
      this.activity.animateIn();
      this.activity.mDiskList.setVisible(true);
   }
}
