/*
 * Runnable that starts the activity's animate-in-from-widget transition when run.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class InitRunnable implements Runnable {
   final MainActivity activity;

   InitRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.animateInFromWidget();
   }
}
