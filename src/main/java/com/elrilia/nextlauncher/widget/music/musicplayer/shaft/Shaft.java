/*
 * Draws a GL view whose whole state is one float, progress, which the Sprite alpha accessors read
 * and write. Each frame, onDraw pulls progress from the current interpolator and maps it into each
 * track's own 0..1 range. It then moves the canvas by the shaft's motion path evaluated at
 * progress, and draws the extra layer and then the parts in the order they were added. Drawing is
 * skipped until setMotion supplies a path, and the view invalidates itself while the interpolator
 * runs. Path coordinates are fractions of the view size, which layoutTracks passes to each part on
 * every size change.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import android.content.Context;
import android.util.AttributeSet;

import com.elrilia.nextlauncher.widget.music.sprite.Sprite;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.Interpolator2;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.evrotia.gl.util.Vector3f;
import com.evrotia.gl.view.GLView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Shaft extends GLView implements Sprite {
	/**
	 * Scratch buffers shared by every Shaft instance and overwritten on each onDraw.
	 */
	private static Vector3f[] tempVectors = new Vector3f[]{
			new Vector3f(), new Vector3f(), new Vector3f()
	};

	private static float[] tempMatrix = new float[16];
	private static float[] tempVector = new float[3];
	private List tracks;

	public Shaft(Context context) {
		super(context);
		initTracks();
	}

	public Shaft(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTracks();
	}

	private void initTracks() {
		tracks = new ArrayList();
	}

	/** Adds a part that plays its own motion while the progress runs from start to end. */
	public void addTrack(float start, float end, ShaftPart shaftPart) {
		final ShaftTrack track = new ShaftTrack(this);
		track.start = start;
		track.end = end;
		track.part = shaftPart;
		tracks.add(track);
	}

	@Override
	public float getAlpha() {
		return progress;
	}

	@Override
	public void draw(com.evrotia.gl.render.GlCanvas canvas) {
		onDraw(canvas);
	}

	@Override
	public void setAlpha(final float progress) {
		this.progress = progress;
	}

	@Override
	public void setMotion(final IPathManeger s) {
		animationSet = s;
	}

	private IPathManeger animationSet;
	private Interpolator2 currentAnimation;

	public void setCurrentAnimation(Interpolator2 ei) {
		currentAnimation = ei;
	}

	public void startAnimation() {
		if (currentAnimation != null) {
			currentAnimation.start();
		}
	}

	protected float progress;

	private boolean enabled = true;

	@Override
	protected void onDraw(final com.evrotia.gl.render.GlCanvas canvas) {
		if (animationSet == null || !enabled) {
			return;
		}
		// Once the interpolator has finished, progress keeps the value last read or set through
		// setAlpha.
		if (currentAnimation != null && !currentAnimation.isFinished()) {
			progress = currentAnimation.getValue();
		}
		updateTracks();
		canvas.save();
		canvas.translate((float) (mWidth >> 1), (float) (mHeight >> 1));
		animationSet.getObjectPositionInfo(tempVectors, progress);
		PositionInfoPhraser.phraseInfo(tempVectors, tempMatrix, tempVector);
		// x and z scale by width and y by height, because path coordinates are fractions of the
		// view.
		canvas.translate(tempVector[0] * mWidth, tempVector[1] * mHeight, tempVector[2] * mWidth);
		canvas.concat(tempMatrix, 0);
		drawExtra(canvas);

		for (Iterator iter = tracks.iterator(); iter.hasNext(); ) {
			final ShaftTrack element = (ShaftTrack) iter.next();
			element.part.draw(canvas);
		}
		canvas.restore();
		if (currentAnimation != null && currentAnimation.isRunning()) {
			invalidate();
		}
	}

	// maps the shaft progress to each part's own 0..1 progress
	public void updateTracks() {
		final int trackCount = tracks.size();
		for (int i = 0; i < trackCount; i++) {
			final ShaftTrack track = (ShaftTrack) tracks.get(i);
			if (progress < track.start) {
				track.part.setAlpha(0);
			} else if (progress > track.end) {
				track.part.setAlpha(1);
			} else {
				// For example, a 1..2 track at progress 1.25 gives 0.25; below start a part is
				// held at 0, and past end at 1.
				final float trackProgress = (progress - track.start) / (track.end - track.start);
				track.part.setAlpha(trackProgress);
			}
		}
	}

	protected void drawExtra(com.evrotia.gl.render.GlCanvas canvas) {

	}

	@Override
	protected void onSizeChanged(final int width, final int height, final int offsetX, final int offsetY) {
		super.onSizeChanged(width, height, offsetX, offsetY);
		layoutTracks();

	}

	private void layoutTracks() {
		for (Iterator iter = tracks.iterator(); iter.hasNext(); ) {
			final ShaftTrack track = (ShaftTrack) iter.next();
			track.part.setSize(getWidth(), getHeight());
		}
	}

	/**
	 * Empty, because the shaft sizes itself through onSizeChanged instead.
	 */
	@Override
	public void setSize(int w, int h) {
	}

	@Override
	public void setVisible(boolean v) {
	}

	@Override
	public void cleanup() {
		for (Iterator iter = tracks.iterator(); iter.hasNext(); ) {
			final ShaftTrack part = (ShaftTrack) iter.next();
			part.part.release();
		}
		super.cleanup();
	}

}
