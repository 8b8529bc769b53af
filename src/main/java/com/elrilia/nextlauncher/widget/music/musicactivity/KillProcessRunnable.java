/*
 * Ends the activity, then kills the current process; ExitRunnable runs it after the reveal
 * animation.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.os.Process;

class KillProcessRunnable implements Runnable {
   final ExitRunnable parent;

   KillProcessRunnable(ExitRunnable parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.finish();
      Process.killProcess(Process.myPid());
   }
}
