/*
 * Combines the relative-object, offset and pixel-offset contracts with two members of its own:
 * setImage, which supplies the bitmap to draw, and cleanUp, which releases resources.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import android.graphics.Bitmap;

import com.elrilia.nextlauncher.widget.music.relativeui.IOffsetAble;
import com.elrilia.nextlauncher.widget.music.relativeui.IPiexlOffsetAble;
import com.elrilia.nextlauncher.widget.music.relativeui.IRelativeObject;

public interface ShaftObject extends IRelativeObject,IOffsetAble,IPiexlOffsetAble {
	void setImage(Bitmap b);
	void cleanUp();
}
