/*
 * Acts once: the first tap while shouldResume is false shows the purchase dialog and hides the
 * welcome layout. It also sends message 1 to set up the music manager.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.view.View;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewClickListener;

class StartOnceListener implements GLViewClickListener {
   final MainActivity activity;

   StartOnceListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(GLView view) {
      if(!this.activity.shouldResume) {
         this.activity.mPlayerView.showPurchaseDialog();
         this.activity.mWelcomeDownLayout.setVisibility(View.GONE);
         this.activity.mHandler.sendEmptyMessage(1);
         // Setting the flag makes every later tap do nothing.
         this.activity.shouldResume = true;
      }

   }
}
