/*
 * Canvas subclass that routes drawColor, and drawRect with a non-null paint, to the owner's
 * colorDrawer, passing only the color; rect geometry is not used.
 */
package com.evrotia.gl.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

class GlRecordingCanvas extends Canvas {
	final GlCanvas owner;

	GlRecordingCanvas(GlCanvas owner) {
		this.owner = owner;
	}

	@Override
	public void drawColor(int color) {
		owner.colorDrawer.setColor(color, 255);
		owner.colorDrawer.draw(owner);
	}

	@Override
	public void drawRect(Rect rect, Paint paint) {
		if (paint != null) {
			drawColor(paint.getColor());
		}
	}
}
