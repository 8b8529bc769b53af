package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.evrotia.gl.c.n;

/**
 * Draws one bitmap at a point moved along its motion curve, scaled by the view size and shifted by
 * a fixed pixel offset.
 */
public class ShaftSprite implements ShaftPart {

	private com.evrotia.gl.a.b bitmapDrawable;
	private float progress;
	private n position = new n();

	private IPathManeger motion;

	private int offsetX;
	private int offsetY;
	private int width;
	private int height;

	/**
	 * These buffers are static and shared by every sprite, so drawing must stay on a single
	 * thread.
	 */
	private static n[] tempVectors = new n[]{
			new n(), new n(), new n()
	};

	private static float[] tempMatrix = new float[16];
	private static float[] tempVector = new float[3];

	@Override
	public void draw(com.evrotia.gl.a.n canvas) {
		if (motion != null) {
			canvas.c();
			// The progress set by the track is clamped to 0..1 before the motion is evaluated at
			// it.
			motion.getObjectPositionInfo(tempVectors, progress);
			tempVectors[0].a(position);
			PositionInfoPhraser.phraseInfo(tempVectors, tempMatrix, tempVector);
			canvas.b(tempMatrix, 0);

			// The motion is normalized, so a climb of 0.2 on a 300px tall view moves the sprite up
			// by 60px before the offset is added.
			canvas.a(tempVector[0] * width + offsetX, tempVector[1] * height + offsetY, 0);
			// center the bitmap on the current point
			canvas.b((float) (-bitmapDrawable.getBounds().right >> 1), (float) (-bitmapDrawable.getBounds().bottom >> 1));
			bitmapDrawable.a(canvas);
			canvas.d();
		}
	}

	@Override
	public void setAlpha(float alpha) {
		progress = alpha;
	}

	@Override
	public void setMotion(IPathManeger animationSet) {
		motion = animationSet;
	}

	@Override
	public float getAlpha() {
		return progress;
	}

	@Override
	public void render(n value) {
		position.a(value, n.b);
	}

	public void setBitmap(final Bitmap bitmap) {
		// Setting a new bitmap first frees the old texture, so calling it again does not leave the
		// old one behind.
		if (bitmapDrawable != null) {
			bitmapDrawable.i();
		}
		bitmapDrawable = new com.evrotia.gl.a.b(new BitmapDrawable(bitmap));
		bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	@Override
	public void release() {
		if (bitmapDrawable != null) {
			bitmapDrawable.i();
		}
		// After release, draw returns early because motion is null; the sprite cannot be used
		// again.
		position = null;
		motion = null;
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void setVisible(boolean visible) {

	}

}
