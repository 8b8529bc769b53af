/*
 * Click listener that, on any tap, asks the activity's player view to show its purchase dialog;
 * the tapped view is not read.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewClickListener;

class ControlClickListener implements GLViewClickListener {
   final MainActivity activity;

   ControlClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(GLView view) {
      this.activity.mPlayerView.showPurchaseDialog();
   }
}
