/*
 * Runnable whose run does nothing; it keeps the activity reference but never reads it.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class NoopRunnable implements Runnable {
   final MainActivity activity;

   NoopRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
   }
}
