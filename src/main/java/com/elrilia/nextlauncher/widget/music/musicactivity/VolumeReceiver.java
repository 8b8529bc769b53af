/*
 * On a volume broadcast, refreshes the equalizer view's master progress if that view has been
 * created. While the view is still null, the broadcast has no effect.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class VolumeReceiver extends BroadcastReceiver {
   final MainActivity activity;

   VolumeReceiver(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 2);
      if(this.activity.mEqualizerView != null) {
         this.activity.mEqualizerView.updateMasterProgress();
      }

   }
}
