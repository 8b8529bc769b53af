/*
 * Tap handler that opens the scan screen.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.scanview.ScanActivity;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewClickListener;

class ScanClickListener implements GLViewClickListener {
   final MainActivity activity;

   ScanClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(GLView view) {
      Intent intent = new Intent(this.activity, ScanActivity.class);
      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.startActivity(intent);
   }
}
