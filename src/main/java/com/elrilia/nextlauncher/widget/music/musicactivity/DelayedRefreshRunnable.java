/*
 * Runnable that reaches the activity through the InitViewsRunnable that created it and refreshes
 * the disk position.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class DelayedRefreshRunnable implements Runnable {
   final InitViewsRunnable parent;

   DelayedRefreshRunnable(InitViewsRunnable parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.refreshDiskPosition();
   }
}
