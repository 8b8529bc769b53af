/*
 * Background-task callbacks that fill the owning seek bar's track background. onDecoded recycles
 * and clears any existing one. onLoaded wraps a non-null bitmap as a nine-patch built from the
 * chunk embedded in that bitmap, with bounds set to the bitmap's size.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

import com.elrilia.nextlauncher.widget.music.util.BitmapLoadTask;
import com.evrotia.gl.render.NinePatchWrapper;

class BarBackgroundLoader extends BitmapLoadTask {
    final GLSeekBar owner;

    BarBackgroundLoader(final GLSeekBar seekBar, final Resources resources) {
        super(resources);
        owner = seekBar;
    }

    @Override
    protected void onLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            final NinePatch patch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
            // The owner's package-private field is written directly; a null bitmap leaves it as it
            // is.
            owner.trackBackground = new NinePatchWrapper(new NinePatchDrawable(
                    patch));
            owner.trackBackground.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDecoded(final Bitmap bitmap) {
        if (owner.trackBackground != null) {
            owner.trackBackground.recycle();
            owner.trackBackground = null;
        }

    }
}
