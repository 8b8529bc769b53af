/*
 * Background-task callbacks that fill the owning seek bar's progress fill. onDecoded recycles and
 * clears any existing fill. onLoaded wraps a non-null bitmap as a nine-patch built from the chunk
 * embedded in that bitmap, with bounds set to the bitmap size.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

import com.elrilia.nextlauncher.widget.music.util.BitmapLoadTask;
import com.evrotia.gl.render.NinePatchWrapper;

class ProgressLoader extends BitmapLoadTask {
    final GLSeekBar owner;

    ProgressLoader(final GLSeekBar seekBar, final Resources resources) {
        super(resources);
        owner = seekBar;
    }

    @Override
    protected void onLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            final NinePatch patch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
            // Written straight into the owner's package-private field; drawProgress picks it up
            // once trackBackground is also present.
            owner.progressDrawable = new NinePatchWrapper(new NinePatchDrawable(patch));
            owner.progressDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDecoded(final Bitmap bitmap) {
        if (owner.progressDrawable != null) {
            owner.progressDrawable.recycle();
            owner.progressDrawable = null;
        }
    }
}
