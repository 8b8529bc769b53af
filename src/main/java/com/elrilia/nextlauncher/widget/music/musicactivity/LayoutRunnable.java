/*
 * Runnable that runs the activity's animateIn transition when run.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class LayoutRunnable implements Runnable {
   final MainActivity activity;

   LayoutRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.animateIn();
   }
}
