/*
 * Draws one bitmap along its own motion path at its own 0..1 progress, which Shaft.updateTracks
 * sets through setAlpha. The path point, plus any position given through render, becomes a
 * transform. The sprite then moves by the point scaled to the view size plus a pixel offset, and
 * centers the bitmap there.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.evrotia.gl.util.Vector3f;

public class ShaftSprite implements ShaftPart {

	private com.evrotia.gl.graphics.BitmapGLDrawable bitmapDrawable;
	private float progress;
	private Vector3f position = new Vector3f();

	private IPathManeger motion;

	private int offsetX;
	private int offsetY;
	private int width;
	private int height;

	/**
	 * Scratch buffers shared by every ShaftSprite and overwritten on each draw.
	 */
	private static Vector3f[] tempVectors = new Vector3f[]{
			new Vector3f(), new Vector3f(), new Vector3f()
	};

	private static float[] tempMatrix = new float[16];
	private static float[] tempVector = new float[3];

	@Override
	public void draw(com.evrotia.gl.render.GlCanvas canvas) {
		if (motion != null) {
			canvas.save();
			motion.getObjectPositionInfo(tempVectors, progress);
			tempVectors[0].add(position);
			PositionInfoPhraser.phraseInfo(tempVectors, tempMatrix, tempVector);
			canvas.concat(tempMatrix, 0);

			// For example, a path y of 0.1 on a 600px view with offsetY 100 moves the sprite 160px
			// in y.
			canvas.translate(tempVector[0] * width + offsetX, tempVector[1] * height + offsetY, 0);
			// center the bitmap on the current point
			canvas.translate((float) (-bitmapDrawable.getBounds().right >> 1), (float) (-bitmapDrawable.getBounds().bottom >> 1));
			bitmapDrawable.draw(canvas);
			canvas.restore();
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
	public void render(com.evrotia.gl.math.Vector3 value) {
		position.sub(value, Vector3f.ZERO);
	}

	public void setBitmap(final Bitmap bitmap) {
		if (bitmapDrawable != null) {
			bitmapDrawable.clear();
		}
		bitmapDrawable = new com.evrotia.gl.graphics.BitmapGLDrawable(new BitmapDrawable(bitmap));
		// draw halves these bounds to center the bitmap, so a 40x120 bitmap shifts by -20, -60.
		bitmapDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public void setOffset(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	@Override
	public void release() {
		if (bitmapDrawable != null) {
			bitmapDrawable.clear();
		}
		// With motion null, draw does nothing after this.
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
