/*
 * Runnable that calls the activity's lockAndHide when run, with no other state change.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class UpdateStateRunnable implements Runnable {
   final MainActivity activity;

   UpdateStateRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.lockAndHide();
   }
}
