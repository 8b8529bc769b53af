/*
 * Runnable that calls the activity's enterPlayer when run.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class UpdateRunnable implements Runnable {
   final MainActivity activity;

   UpdateRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.enterPlayer();
   }
}
