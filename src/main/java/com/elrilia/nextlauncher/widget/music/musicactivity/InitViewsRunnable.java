package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.elrilia.nextlauncher.widget.music.R;

/**
 * Shows the disk list centred on the widget's centre, then queues a position refresh and the panel
 * animation.
 */
class InitViewsRunnable implements Runnable {
   final MainActivity activity;

   InitViewsRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.diskList.setVisible(true);
      this.activity.currentView.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
      this.activity.diskList.setAnimationCenter(this.activity.centerX, this.activity.centerY);
      // The 100 ms delay lets the list lay out before its position is refreshed.
      this.activity.diskPosition.postDelayed(new DelayedRefreshRunnable(this), 100L);
      this.activity.diskList.post(new ShowPanelRunnable(this));
   }
}
