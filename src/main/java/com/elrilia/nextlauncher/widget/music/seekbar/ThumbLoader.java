/*
 * Background-task callbacks for the seek bar's thumb. onDecoded recycles and clears the current
 * sprite. onLoaded wraps a non-null bitmap as a sprite whose bounds match the bitmap size, written
 * into the owner's package-private field.
 */
package com.elrilia.nextlauncher.widget.music.seekbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.util.BitmapLoadTask;
import com.evrotia.gl.render.BitmapSprite;

class ThumbLoader extends BitmapLoadTask {
    final GLSeekBar owner;

    ThumbLoader(final GLSeekBar seekBar, final Resources resources) {
        super(resources);
        owner = seekBar;
    }

    @Override
    protected void onLoaded(final Bitmap bitmap) {
        if (bitmap != null) {
            owner.thumb = new BitmapSprite(new BitmapDrawable(bitmap));
            owner.thumb.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDecoded(final Bitmap bitmap) {
        if (owner.thumb != null) {
            owner.thumb.recycle();
            owner.thumb = null;
        }
    }
}
