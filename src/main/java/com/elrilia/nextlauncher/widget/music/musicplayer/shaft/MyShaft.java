/*
 * Builds a shaft from four bitmap parts plus a laser and plays it in stages of one progress value:
 * lift from 0 to 1, unfold from 1 to 2, and laser from 2 to 3. buildParts runs once, from the
 * first size change, because it turns dp distances into fractions of the view height. Each play,
 * extend or retract call installs a new EaseInterpolator as the shaft's current animation,
 * replacing the previous one. The listener classes carry the follow-up steps and clear the
 * extending and retracting flags.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.EaseInterpolator;
import com.elrilia.nextlauncher.widget.music.path.CirclePath;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PathManegerV1;
import com.elrilia.nextlauncher.widget.music.path.SmoothLinePath;
import com.elrilia.nextlauncher.widget.music.musicplayer.base.BasePlayer;
import com.elrilia.nextlauncher.widget.music.musicplayer.shaft.effect.ShaftRenderer;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.util.Vector3f;

/**
 * Shaft whose parts unfold in stages, with a laser effect on top.
 */
public class MyShaft extends Shaft {
	private BasePlayer stateListener;

	public MyShaft(Context context) {
		super(context);
		// laserView already exists here because field initializers run after super() returns and
		// before the constructor body.
		laserView.setOrigin(DisplayUtils.dipToPx(getContext(), -12), DisplayUtils.dipToPx(getContext(), -40));
	}

	public MyShaft(Context context, AttributeSet attrs) {
		super(context, attrs);
		laserView.setOrigin(DisplayUtils.dipToPx(getContext(), -12), DisplayUtils.dipToPx(getContext(), -40));
	}

	// Areas to the right and to the left of the shaft
	private Rect rightRect = new Rect();
	private Rect leftRect = new Rect();

	private boolean built;

	/**
	 * The height must be known and non-zero, because path ends are dp values divided by it and the
	 * sprites multiply them back by height; for example, 30dp at density 2 on a 600px view gives
	 * 0.1, which is drawn as 60px.
	 */
	public void buildParts() {
		int height = getHeight();
		if (!built) {
			built = true;
			IPathManeger bottomHeadSet = new PathManegerV1();
			CirclePath bottomHeadAlphaSet = new CirclePath(new Vector3f(), 0, new Vector3f(0, 1, 0));
			bottomHeadSet.addPath(bottomHeadAlphaSet, 1);

			IPathManeger shaftSet = new PathManegerV1();
			SmoothLinePath shaftMoveSet = new SmoothLinePath(new Vector3f(), new Vector3f(0, DisplayUtils.dipToPx(
					getContext(), 30) / (float) height, 0));
			shaftMoveSet.setUp(new Vector3f(0, 1, 0));
			shaftMoveSet.setForward(new Vector3f(1, 0, 0));
			shaftSet.addPath(shaftMoveSet, 1);

			IPathManeger shaftHeadSet = new PathManegerV1();
			SmoothLinePath shaftHeadMoveSet = new SmoothLinePath(new Vector3f(), new Vector3f(0, DisplayUtils.dipToPx(
					getContext(), 40) / (float) height, 0));
			shaftHeadMoveSet.setUp(new Vector3f(0, 1, 0));
			shaftHeadMoveSet.setForward(new Vector3f(1, 0, 0));
			shaftHeadSet.addPath(shaftHeadMoveSet, 1);

			IPathManeger lazerSet = new PathManegerV1();
			CirclePath lazerAlphaSet = new CirclePath(new Vector3f(), 0, new Vector3f(0, 1, 0));
			lazerAlphaSet.setAutoDirectionOn();
			lazerAlphaSet.setThelta(90, 15);
			lazerSet.addPath(lazerAlphaSet, 1);
			// This path moves the whole shaft at its progress, and Shaft draws nothing until it is
			// set.
			setMotion(lazerSet);

			ShaftSprite shaft = new ShaftSprite();
			shaft.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.thin_shaft));
			shaft.setMotion(shaftSet);
			shaft.setOffset(DisplayUtils.dipToPx(getContext(), 2), DisplayUtils.dipToPx(getContext(), 50));
			// Every part animates over progress 1 to 2, so the parts sit at their start during the
			// lift and at their end during the laser stage.
			addTrack(1f, 2f, shaft);

			ShaftSprite lazerHead = new ShaftSprite();
			lazerHead.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.laser_head));
			lazerHead.setMotion(shaftSet);
			lazerHead.setOffset(DisplayUtils.dipToPx(getContext(), -2),
					DisplayUtils.dipToPx(getContext(), 30) + DisplayUtils.dipToPx(getContext(), 50));
			addTrack(1f, 2f, lazerHead);

			ShaftSprite shaftHead = new ShaftSprite();
			shaftHead.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.shaft_head));
			shaftHead.setMotion(shaftHeadSet);
			shaftHead.setOffset(DisplayUtils.dipToPx(getContext(), -2),
					DisplayUtils.dipToPx(getContext(), 50) + DisplayUtils.dipToPx(getContext(), 50));
			addTrack(1f, 2f, shaftHead);

			ShaftSprite bottomShaftHead = new ShaftSprite();
			bottomShaftHead.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bottom_shaft_head));
			bottomShaftHead.setMotion(bottomHeadSet);
			bottomShaftHead.setOffset(DisplayUtils.dipToPx(getContext(), 0),
					DisplayUtils.dipToPx(getContext(), 40));
			addTrack(1f, 2f, bottomShaftHead);
		}
	}

	public void setStateListener(BasePlayer listener) {
		stateListener = listener;
	}

	@Override
	protected void onSizeChanged(int width, int height, int offsetX, int offsetY) {
		// Subtraction binds before >>, so top is (height - 116) / 2; for example, 720x400 gives
		// right 435..577, left 143..285, top 142 and bottom 258.
		rightRect.left = (width >> 1) + 75;
		rightRect.right = (width >> 1) + 75 + 142;
		rightRect.top = height - 116 >> 1;
		rightRect.bottom = height + 116 >> 1;

		leftRect.left = (width >> 1) - 75 - 142;
		leftRect.right = (width >> 1) - 75;
		leftRect.top = height - 116 >> 1;
		leftRect.bottom = height + 116 >> 1;

		// On the first call the parts are not built yet, so only the second layout below reaches
		// them.
		super.onSizeChanged(width, height, offsetX, offsetY);
		buildParts();
		// lay out again so the parts just built get their size
		super.onSizeChanged(width, height, offsetX, offsetY);
	}

	/**
	 * The parts stay at local progress 0 throughout, so only the shaft's own path moves.
	 */
	public void playLiftAnimation(AnimationListener listener, float duration) {
		EaseInterpolator ei = new EaseInterpolator(0, 1);
		ei.setDuration(duration);
		ei.setListener(listener);
		setCurrentAnimation(ei);
		startAnimation();
	}

	/**
	 * Every track maps this span onto its part's 0..1, so progress 1.25 puts each part at 0.25.
	 */
	public void playUnfoldAnimation(AnimationListener listener, float duration) {
		EaseInterpolator ei = new EaseInterpolator(1, 2);
		ei.setDuration(duration);
		ei.setListener(listener);
		setCurrentAnimation(ei);
		startAnimation();
	}

	/**
	 * The listener is handed only to the second half, so it fires once, when progress reaches 3.
	 */
	public void playLaserAnimation(AnimationListener listener, float duration) {
		// first half runs with the laser off, the second half is chained by the listener
		EaseInterpolator ei = new EaseInterpolator(2, 2.5f);
		laserView.deactivate();
		ei.setDuration(duration / 2);
		ei.setListener(new ShaftChainListener(this, duration, listener));
		setCurrentAnimation(ei);
		startAnimation();
	}

	ShaftRenderer laserView = new ShaftRenderer(getResources(), R.drawable.laserrod, R.drawable.laser_lamp, R.drawable.laser_tail);

	public void showLaser() {
		if (laserView != null) {
			laserView.show();
		}
	}

	public void hideLaser() {
		if (laserView != null) {
			laserView.hide();
		}
	}

	@Override
	protected void drawExtra(com.evrotia.gl.render.GlCanvas canvas) {
		// the laser fades in while the progress goes from 2 to 3
		float alpha = getAlpha();
		// For example, progress 2.4 gives 0.4, progress 1.5 gives 0 and progress 3.2 gives 1.
		if (alpha < 2) {
			alpha = 0;
		} else if (alpha > 3) {
			alpha = 1;
		} else {
			alpha -= 2;
		}
		// The laser is drawn inside the shaft's transform and before the parts, because
		// Shaft.onDraw calls drawExtra before it walks the tracks.
		if (laserView != null) {
			laserView.setAlpha(alpha);
			laserView.draw(canvas);
			laserView.updateAnimation();
		}
	}

	@Override
	public void cleanup() {
		// After this, showLaser, hideLaser and startLaser do nothing.
		if (laserView != null) {
			laserView.release();
			laserView = null;
		}
		super.cleanup();
	}

	/**
	 * Package-private so the end listeners can clear it; extend and retract each clear the other
	 * flag.
	 */
	boolean extending;

	/**
	 * Starts from the current progress, so from 1.2 it runs to 3 in 0.8 whatever stage it
	 * interrupts; the laser is activated only when it ends.
	 */
	public void extend(final Runnable endAction) {
		extending = true;
		retracting = false;
		EaseInterpolator ei = new EaseInterpolator(progress, 3F);
		ei.setDuration(.8f);
		ei.setListener(new ShaftExtendEndListener(this, endAction));
		setCurrentAnimation(ei);
		startAnimation();
	}

	public boolean isExtending() {
		return extending;
	}

	boolean retracting;

	public boolean isRetracting() {
		return retracting;
	}

	/**
	 * Also starts from the current progress; the laser fades out as progress drops from 3 toward
	 * 2, but it is not deactivated here.
	 */
	public void retract(final Runnable endAction) {
		retracting = true;
		extending = false;
		EaseInterpolator ei = new EaseInterpolator(progress, 0F);
		ei.setDuration(0.8f);
		ei.setListener(new ShaftRetractEndListener(this, endAction));
		setCurrentAnimation(ei);
		startAnimation();
	}

	public void startLaser() {
		if (laserView != null) {
			laserView.activate();
		}
	}
}
