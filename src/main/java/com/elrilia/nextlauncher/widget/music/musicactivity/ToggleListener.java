/*
 * List click listener that hides the play list only when it is shown; taps while it is hidden do
 * nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.ListClickListener;
import com.evrotia.gl.view.GLView;

class ToggleListener implements ListClickListener {
   final MainActivity activity;

   ToggleListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(GLView view) {
      if(this.activity.mPlayList.isShown()) {
         this.activity.hidePlayList();
      }

   }
}
