/*
 * On a tap, shows the equalizer view once a music manager exists. If the equalizer had failed, it
 * first clears the play state, rebuilds the band views and shows the view only if setup now
 * succeeds.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewClickListener;

class PlayClickListener implements GLViewClickListener {
   final MainActivity activity;

   PlayClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(GLView view) {
      // With no music manager yet, the tap does nothing.
      if(this.activity.musicManager != null) {
         if(this.activity.musicManager.isEqualizerFailed()) {
            this.activity.musicManager.clearPlayState();
            // The band container is emptied first, so the rebuild starts from no band views.
            this.activity.mEqualizerView.getBandContainer().removeAllViews();
            this.activity.mEqualizerView.setEqualizer(this.activity.musicManager);
            if(!this.activity.musicManager.isEqualizerFailed()) {
               this.activity.mEqualizerView.show();
            }
         } else {
            this.activity.mEqualizerView.show();
         }
      }

   }
}
