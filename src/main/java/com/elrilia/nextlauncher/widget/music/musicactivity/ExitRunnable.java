package com.elrilia.nextlauncher.widget.music.musicactivity;

/**
 * Hides the root view and plays the background effect; the process is killed only once that effect
 * finishes.
 */
class ExitRunnable implements Runnable {
   final MainActivity activity;

   ExitRunnable(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.rootView.setVisible(false);
      this.activity.currentView.setEffect(this.activity.backgroundEffect);
      // With no effect, the exit stops after hiding and nothing kills the process.
      if(this.activity.backgroundEffect != null) {
         this.activity.backgroundEffect.start(new KillProcessRunnable(this), this.activity.currentView);
      }

   }
}
