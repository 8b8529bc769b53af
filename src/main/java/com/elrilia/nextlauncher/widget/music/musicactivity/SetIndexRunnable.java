package com.elrilia.nextlauncher.widget.music.musicactivity;

/**
 * Selects and plays the disk at the given index when posted, as a tap on that disk does.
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
      this.activity.mDiskList.selectItem(this.index);
   }
}
