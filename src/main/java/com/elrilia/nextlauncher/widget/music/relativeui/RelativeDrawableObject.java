/*
 * Adds bitmap image setting, optional source release and display size to the relative object
 * contract.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import android.graphics.Bitmap;

public interface RelativeDrawableObject extends RelativeObject {
	void setImage(Bitmap image, boolean autoRelease);
	void setImage(Bitmap image, int width, int height, boolean autoRelease);
	void setImageSize(int width, int height);
	int getWidth();
	int getHeight();
}
