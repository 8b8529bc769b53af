package com.elrilia.nextlauncher.widget.music.musicactivity;

/**
 * Moves the disk list to the given index when posted.
 */
class SetIndexRunnable implements Runnable {
   final MainActivity activity;
   private final int index;

   SetIndexRunnable(MainActivity activity, int index) {
      this.activity = activity;
      this.index = index;
   }

   @Override
   public void run() {
      this.activity.mDiskList.setTargetIndex(this.index);
   }
}
