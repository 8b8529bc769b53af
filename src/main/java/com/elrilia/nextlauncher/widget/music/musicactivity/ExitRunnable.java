/*
 * Hides the root view and sets the reveal animation as the current view's background, then either
 * plays that animation from the current view or finishes the activity at once.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class ExitRunnable implements Runnable {
   final MainActivity activity;

   ExitRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.mRoot.setVisible(false);
      this.activity.mCurrentView.setBackgroundDrawable(this.activity.mRevealAnimation);
      // With no effect, the activity is finished right after hiding.
      if(this.activity.mRevealAnimation != null) {
         // When the animation finishes, KillProcessRunnable ends the activity and its process.
         this.activity.mRevealAnimation.startFromView(new KillProcessRunnable(this), this.activity.mCurrentView);
      } else {
         this.activity.finish();
      }

   }
}
