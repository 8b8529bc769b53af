/*
 * Runnable that plays the activity's animateIn transition; InitViewsRunnable posts it to the disk
 * list.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class ShowPanelRunnable implements Runnable {
   final InitViewsRunnable parent;

   ShowPanelRunnable(InitViewsRunnable parent) {
      this.parent = parent;
   }

   @Override
   public void run() {
      this.parent.activity.animateIn();
   }
}
