/*
 * Owns a FrameTimer and a broadcast receiver for the locker action, and each such broadcast resets
 * the timer. The constructor registers the receiver on the given context, and release unregisters
 * it from that same context.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;

public class PlayerLocker {
   private Context context;
   FrameTimer controller;
   private BroadcastReceiver receiver;

   public PlayerLocker(Context context) {
      this.context = context;
      this.controller = new FrameTimer();
      // The timer starts out reset, the same state a broadcast leaves it in.
      this.controller.reset();
      this.receiver = new PlayerLockerReceiver(this);
      // The receiver is registered here; release unregisters it.
      this.context.registerReceiver(this.receiver, new IntentFilter("action_main_player_locker"));
   }

   public void release() {
      this.context.unregisterReceiver(this.receiver);
   }
}
