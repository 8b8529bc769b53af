/*
 * Click listener that opens the activity's play list on any tap; ToggleListener hides it again.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewClickListener;

class MenuClickListener implements GLViewClickListener {
   final MainActivity activity;

   MenuClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(GLView view) {
      this.activity.showPlayList();
   }
}
