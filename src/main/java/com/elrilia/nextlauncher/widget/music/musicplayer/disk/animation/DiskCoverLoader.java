/*
 * Builds a masked disk cover off the UI thread and installs it on the owning DiskRenderer. Before
 * the task starts, a caller sets sourceBitmap, frameBitmap and recycleSource. doInBackground hands
 * control to createDiskBitmap, which draws the source scaled into a square 148 dp wide and blends
 * alpha with the frame bitmap. onPostExecute hands control to applyDiskBitmap, which wraps any
 * result in a BitmapSprite kept in the owner's coverRef and asks PlayerHub to refresh the disk
 * list.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.image.AlphaBlender;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.render.BitmapSprite;

import java.lang.ref.SoftReference;

class DiskCoverLoader extends AsyncTask {

    public Bitmap sourceBitmap;
    public Bitmap diskBitmap;
    /**
     * When true, the source bitmap is recycled after drawing, and also after an OutOfMemoryError,
     * so the caller must not draw it again.
     */
    public boolean recycleSource;
    public Bitmap frameBitmap;
    final DiskRenderer owner;

    DiskCoverLoader(DiskRenderer diskrenderer) {
        owner = diskrenderer;
    }

    // Scales the source cover to the disk size and masks it with the frame bitmap.
    protected Void createDiskBitmap(Void... avoid) {
        // Side length in pixels of the square disk bitmap. A zero result leaves diskBitmap null,
        // so applyDiskBitmap installs no cover.
        int i = DisplayUtils.dipToPx(owner.context, 148F);
        if (i == 0) {
            diskBitmap = null;
        } else {
            try {
                diskBitmap = Bitmap.createBitmap(i, i, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(diskBitmap);
                // A null source rect draws the whole source, stretched to fill the destination
                // square.
                canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, i, i), null);
                if (recycleSource) {
                    sourceBitmap.recycle();
                }
                AlphaBlender.blendAlpha(diskBitmap, frameBitmap);
            } catch (OutOfMemoryError outofmemoryerror) {
                diskBitmap = null;
                if (recycleSource) {
                    sourceBitmap.recycle();
                }
            } catch (Exception exception) {
            }
        }
        return null;
    }

    protected void applyDiskBitmap(Void void1) {
        if (diskBitmap != null) {
            SoftReference softreference = new SoftReference(diskBitmap);
            // The sprite is held by the owner through a SoftReference, so the cover can be
            // reclaimed under memory pressure. Its bounds come from owner.diskSize.
            owner.coverRef = new SoftReference(new BitmapSprite(new BitmapDrawable((Bitmap) softreference.get())));
            ((BitmapSprite) owner.coverRef.get()).setBounds(0, 0, owner.diskSize, owner.diskSize);
            PlayerHub.refreshDiskList();
        }
        // The album drawable's bounds are refreshed even when no new cover was built.
        if (DiskRenderer.albumDrawable != null) {
            DiskRenderer.albumDrawable.setBounds(0, 0, owner.diskSize, owner.diskSize);
        }
        super.onPostExecute(void1);
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return createDiskBitmap((Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyDiskBitmap((Void) obj);
    }
}
