/*
 * Receiver that resets its owner's FrameTimer on every broadcast it gets, without reading the
 * intent; PlayerLocker registers it.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayerLockerReceiver extends BroadcastReceiver {
   final PlayerLocker owner;

   PlayerLockerReceiver(PlayerLocker owner) {
      this.owner = owner;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      this.owner.controller.reset();
   }
}
