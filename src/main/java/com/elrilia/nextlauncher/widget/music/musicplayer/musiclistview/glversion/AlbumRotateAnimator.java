package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.view.GLView;

/**
 * Album rotate animator
 *
 * 
 */
public class AlbumRotateAnimator extends com.evrotia.gl.graphics.MaskBitmapGLDrawable
{

	/**
	 * Mask texture
	 */
	private com.evrotia.gl.graphics.BitmapTexture	texture;

	/**
	 * Animating image in texture
	 */
	private com.evrotia.gl.graphics.BitmapTexture	textureAnimation;

	/**
	 * Drawable object
	 */
	private BitmapDrawable	drawable;

	/**
	 * Source bitmap
	 */
	private Bitmap			sourceBitmap;

	/**
	 * Drawing bitmap
	 */
	private Bitmap			drawBitmap;

	/**
	 * Current rotation
	 */
	private float			rotation;

	/**
	 * Is animating or not
	 */
	private boolean			animating;

	/**
	 * Coordinate data A
	 */
	static final float[]	keyFramesA	= { -1.2f, 0f, -1.2f, 1f, -0.2f, 0f, -0.2f, 1f };

	/**
	 * Coordinate data B
	 */
	static final float[]	keyFramesB	= { 0.8f, 0f, 0.8f, 1f, 1.8f, 0f, 1.8f, 1f };

	/**
	 * Coordinate data C
	 */
	static final float[]	keyFramesC	= { 0.15f, 0.15f, 0.15f, 0.85f, 0.85f, 0.15f, 0.85f, 0.85f };

	/**
	 * Drawing timer
	 */
	private FrameTimer		timer		= new FrameTimer();

	/**
	 * Animation drawing canvas
	 */
	private Canvas			canvas;

	/**
	 * Target view for animation
	 */
	private GLView			targetView;

	/**
	 * Load album texture
	 *
	 * @param resources
	 *            resources
	 * @param resId
	 *            resource id
	 */
	public void loadAlbumTexture(Resources resources, int resId)
	{
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
		texture = new com.evrotia.gl.graphics.BitmapTexture(bitmap);
		setTexture(texture);
		register();
	}

	/**
	 * Load animating image
	 *
	 * @param resources
	 *            resource
	 * @param resId
	 *            resource id
	 */
	public void loadRotatingBitmap(Resources resources, int resId)
	{
		Bitmap rotatingBitmap = BitmapFactory.decodeResource(resources, resId);
		// Two mutable copies are kept: the source stays unrotated and each frame is redrawn into
		// the drawing bitmap.
		sourceBitmap = rotatingBitmap.copy(Bitmap.Config.ARGB_8888, true);
		drawBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
		rotatingBitmap.recycle();
		drawable = new BitmapDrawable(drawBitmap);
		setFilterBitmap(drawable);
		textureAnimation = getFilterTexture();
		// keyFramesC maps the rotating image to the inner 0.15 to 0.85 region of the texture.
		setTexCoord(keyFramesC);
	}

	/**
	 * Set target view
	 *
	 * @param view
	 *            target view
	 */
	public void setTargetView(GLView view)
	{
		targetView = view;
	}

	/**
	 * Start animating
	 */
	public void startRotation()
	{
		animating = true;
		refreshView();
		timer.reset();
	}

	/**
	 * Release the bitmaps
	 */
	public void stopRotation()
	{
		// Bitmaps are recycled here, so drawRotated then skips drawing until reloaded.
		if (drawBitmap != null)
		{
			drawBitmap.recycle();
			drawBitmap = null;
		}
		if (sourceBitmap != null)
		{
			sourceBitmap.recycle();
			sourceBitmap = null;
		}
		drawable = null;
		canvas = null;
		unregister();
	}

	/**
	 * Update target view
	 */
	private void refreshView()
	{
		if (targetView != null)
		{
			targetView.invalidate();
		}
	}

	/**
	 * Draw the source image rotated by the given degrees
	 */
	public void drawRotated(float deg)
	{
		if (drawBitmap != null && !drawBitmap.isRecycled())
		{
			if (canvas == null)
			{
				// The canvas is created once per drawing bitmap and keeps drawing into it.
				canvas = new Canvas(drawBitmap);
			}
			drawBitmap.eraseColor(Color.TRANSPARENT);
			canvas.save();
			// Rotates around the bitmap centre; for a 100 by 60 bitmap that is (50, 30), with
			// integer division.
			canvas.rotate(deg, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2);
			canvas.drawBitmap(sourceBitmap, 0, 0, null);
			canvas.restore();
			textureAnimation.updateSubImage(drawBitmap);
		}
	}

	/**
	 * Drawing method
	 */
	@Override
	public void draw(com.evrotia.gl.render.GlCanvas paramGlCanvas)
	{
		super.draw(paramGlCanvas);
		if (animating)
		{
			timer.tick();
			float delta = timer.getDelta();
			// Frame time is capped at 0.1 s so a stall advances rotation by at most 24 degrees at
			// 240 degrees per second.
			float maxDelta = 1 / 10f;
			delta = delta > maxDelta ? maxDelta : delta;
			int speed = 240;
			rotation += speed * delta;
			drawRotated(rotation);
			// Resets to 0 once past 360, so the angle stays within about 0 to 384.
			if (rotation > 360)
			{
				rotation = 0;
			}
			refreshView();
		}
	}

}
