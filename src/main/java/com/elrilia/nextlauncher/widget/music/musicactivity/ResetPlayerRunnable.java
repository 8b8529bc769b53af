/*
 * Runnable that hides the activity's welcome layout when run and changes nothing else.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class ResetPlayerRunnable implements Runnable {
   final MainActivity activity;

   ResetPlayerRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.mWelcomeLayout.setVisible(false);
   }
}
