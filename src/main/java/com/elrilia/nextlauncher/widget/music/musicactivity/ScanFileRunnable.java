/*
 * Scans one file path through the activity's media scanner once the scanner reports a connection.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

class ScanFileRunnable implements Runnable {
   final MainActivity activity;
   private final String path;

   ScanFileRunnable(MainActivity activity, String path) {
      this.activity = activity;
      this.path = path;
   }

   @Override
   public void run() {
      // keep trying to connect until the media scanner reports a connection
      while(true) {
         // While the flag is false, each pass sleeps 100 ms and calls connect again, so the loop
         // only ends once the flag turns true.
         if(!this.activity.mediaScannerConnected) {
            try {
               Thread.sleep(100L);
            } catch (InterruptedException e) {
            }

            this.activity.mediaScanner.connect();
            continue;
         }

         // Even with the flag set, the scan is skipped if the scanner says it is not connected.
         if(this.activity.mediaScanner.isConnected()) {
            this.activity.mediaScanner.scanFile(this.path, (String)null);
         }

         return;
      }
   }
}
