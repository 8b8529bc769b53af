/*
 * Shows a disk image and a highlight image on a GL view and moves them through entry, slide, spin
 * and sideways slide-out/slide-in animations. Entry and slide moves use the straight primary path
 * and chain each next step through interpolator listeners. Spinning puts both images on the
 * circular secondary path with a looping interpolator and keeps redrawing from onDraw. The flags
 * rotating, resumed, pendingResume, locked and transitioning are shared with the listener classes:
 * a slide pauses the spin and locks pause/resume, and its last listener unlocks and resumes a spin
 * that was running. After cleanup the images are null and the guarded methods return early.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.elrilia.nextlauncher.widget.music.path.CirclePath;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PathManegerV1;
import com.elrilia.nextlauncher.widget.music.path.SmoothLinePath;
import com.elrilia.nextlauncher.widget.music.sprite.AnimatedImage;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.EaseInterpolator;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.OscillatingInterpolator;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.MusicPlayerView;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskRenderer;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.Translate3DAnimation;
import com.evrotia.gl.math.Vector3;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.view.GLView;

public class CDDisk extends GLView {

	AnimatedImage diskImage;
	AnimatedImage highlightImage;
	private AnimatedImage overlayImage;
	IPathManeger primaryAnimation;
	OscillatingInterpolator oscillator;
	IPathManeger secondaryAnimation;
	public MusicPlayerView musicPlayerView;

	/**
	 * Set by startSpin and cleared by startEnterAnimation and startSlide; pauseSpin, resumeSpin
	 * and the onDraw redraw loop act only while it is true.
	 */
	private boolean rotating;
	/**
	 * Set by slideOut and slideIn when the spin was running or already pending; the last slide
	 * listener resumes the spin and then clears it.
	 */
	boolean pendingResume;
	/**
	 * While rotating, resumeSpin sets this and pauseSpin clears it, so it records whether the spin
	 * was last resumed.
	 */
	private boolean resumed;
	private EaseInterpolator easeInterpolator;
	GestureDetector gestureDetector;
	/**
	 * Blocks a second slideOut or slideIn until the last listener of the running slide clears it.
	 */
	boolean transitioning;
	/**
	 * Side of the square bounds applied in resetState and by CDDiskLoadTask; setSize does not
	 * store into this field.
	 */
	public int size;
	/**
	 * While true, pauseSpin and resumeSpin return at once; slides hold it so nothing restarts the
	 * spin mid-move.
	 */
	boolean locked;

	public CDDisk(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(new CDDiskGestureListener(this));
		initialize();
	}

	public CDDisk(Context context) {
		super(context);
		gestureDetector = new GestureDetector(new CDDiskGestureListener(this));
		initialize();
	}

	private void initialize() {
		diskImage = new AnimatedImage();
		diskImage.setVisible(false);
		overlayImage = new AnimatedImage();
		// Static registration: the most recently initialized disk replaces any earlier one.
		DiskRenderer.activeDisk = this;
		primaryAnimation = new PathManegerV1();
		secondaryAnimation = new PathManegerV1();
		// Straight path from the origin to (2, 2, 0), used by the entry and slide moves.
		SmoothLinePath primary = new SmoothLinePath(new Vector3(), new Vector3(2f, 2f, 0f));
		primary.setUp(new Vector3(0f, 1f, 0f));
		primary.setForward(new Vector3(1f, 0f, 0f));
		primaryAnimation.setAntiModeDetail(3);
		primaryAnimation.setAntiModeOn();
		primaryAnimation.addPath(primary, 1.0f);
		// Circular path used while spinning; startSpin and resetState move both images onto it.
		CirclePath secondary = new CirclePath(new Vector3(), 0f, new Vector3(0f, 1f, 0f));
		secondary.setAutoDirectionOn();
		secondaryAnimation.addPath(secondary, 1f);
		secondaryAnimation.setAntiModeOn();
		diskImage.setMotion(primaryAnimation);
		setOnClickListener(new CDDiskViewListener(this));
		// The highlight has no bitmap until the task started by loadHighlight sets one.
		highlightImage = new AnimatedImage();
	}

	/**
	 * Loads the highlight bitmap and its animation on a background thread.
	 */
	public void loadHighlight() {
		new Thread(new CDDiskLoadTask(this)).start();
	}

	public AnimatedImage getDiskImage() {
		return diskImage;
	}

	public AnimatedImage getOverlayImage() {
		return overlayImage;
	}

	@Override
	protected void onDraw(GlCanvas canvas) {
		if (diskImage == null || highlightImage == null) {
			return;
		}
		// The disk is drawn before the highlight, so the highlight ends up on top.
		if (diskImage.isVisible()) {
			diskImage.draw(canvas);
		}
		if (highlightImage != null && highlightImage.isVisible()) {
			highlightImage.draw(canvas);
		}
		// Only the spin keeps asking for frames: each draw schedules the next while its
		// interpolator runs.
		if (rotating && diskImage.getInterpolator().isRunning()) {
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (diskImage != null) {
			diskImage.setSize(w, h);
		}
		if (overlayImage != null) {
			overlayImage.setSize(w, h);
		}
		if (highlightImage != null) {
			highlightImage.setSize(w, h);
		}
	}

	public void setSize(int size) {
		diskImage.setBoundsSize(size, size);
	}

	public int getDiskWidth() {
		return diskImage.getWidth();
	}

	/**
	 * Shows the disk and eases both images along the primary path with one shared interpolator
	 * lasting 0.3 × speed; when it ends, CDDiskDelayedAction starts the oscillation, whose end
	 * calls mid. Example: speed 1 gives a 0.3 ease, then an oscillation built with 0.7.
	 */
	public void startEnterAnimation(AnimationListener mid, float speed) {
		if (isReleased()) {
			return;
		}
		rotating = false;
		diskImage.setVisible(true);
		AnimationListener finish = new CDDiskDelayedAction(this, mid, speed);
		EaseInterpolator end = new EaseInterpolator(1f, 0f);
		end.setDuration(.3f * speed);
		diskImage.setMotion(primaryAnimation);
		diskImage.setInterpolator(end);
		end.setListener(finish);
		diskImage.start();
		highlightImage.setMotion(primaryAnimation);
		highlightImage.setInterpolator(end);
		highlightImage.start();
		highlightImage.setVisible(true);
		// The highlight moves with the disk but starts fully transparent.
		highlightImage.setAlpha(0f);
		invalidate();
	}

	/**
	 * Both images share one oscillating interpolator; when it ends, CDDiskChainedAction calls
	 * callback and then pauses the highlight.
	 */
	void startOscillation(AnimationListener callback, float speed) {
		if (isReleased()) {
			return;
		}
		OscillatingInterpolator osc = new OscillatingInterpolator(0f, 0.05f, 2f, speed);
		diskImage.setInterpolator(osc);
		osc.setListener(new CDDiskChainedAction(this, callback));
		diskImage.start();
		highlightImage.setInterpolator(osc);
		highlightImage.start();
		invalidate();
	}

	/**
	 * Hides the highlight and moves the disk in two eases of 0.5 × speed each: values 0 to 0.1
	 * here, then 0 to -1 in CDDiskSlideAction.
	 */
	public void startSlide(float speed) {
		if (isReleased()) {
			return;
		}
		highlightImage.setVisible(false);
		rotating = false;
		diskImage.setVisible(true);
		AnimationListener finish = new CDDiskSlideAction(this, speed);
		EaseInterpolator end = new EaseInterpolator(0f, .1f);
		end.setDuration(.5f * speed);
		end.setListener(finish);
		diskImage.setMotion(primaryAnimation);
		diskImage.setInterpolator(end);
		diskImage.start();
		invalidate();
	}

	/**
	 * The disk's looping interpolator is built on the first call and reused after that; the
	 * highlight gets the oscillator that CDDiskLoadTask creates, so loadHighlight has to run
	 * first.
	 */
	public void startSpin() {
		if (isReleased()) {
			return;
		}
		rotating = true;
		diskImage.setVisible(true);
		if (easeInterpolator == null) {
			easeInterpolator = new EaseInterpolator(0f, 1f);
			easeInterpolator.setLooping(true);
			// Example: duration 700 and rotationSpeed 1 give 700 / 1000 / 1 = 0.7 per turn.
			easeInterpolator.setDuration(duration / 1000f / rotationSpeed);
		}
		diskImage.setMotion(secondaryAnimation);
		diskImage.setInterpolator(easeInterpolator);
		diskImage.start();
		invalidate();
		highlightImage.setMotion(secondaryAnimation);
		highlightImage.setInterpolator(oscillator);
		highlightImage.setVisible(true);
		highlightImage.start();
		// A spin paused before goes on, and counts as running for the next slide.
		resumeSpin();
	}

	/**
	 * True as soon as cleanup has nulled any of the images.
	 */
	private boolean isReleased() {
		return diskImage == null || highlightImage == null || overlayImage == null;
	}

	public void pauseSpin() {
		// Does nothing while a slide holds the lock, and nothing unless the spin was started.
		if (isReleased() || locked) {
			return;
		}
		if (rotating) {
			resumed = false;
			diskImage.pause();
			highlightImage.pause();
			cancelInvalidate();
		}
	}

	public void hideImages() {
		diskImage.setVisible(false);
		highlightImage.setVisible(false);
	}

	public void resumeSpin() {
		if (isReleased() || locked) {
			return;
		}
		if (rotating) {
			resumed = true;
			// No interpolator yet means the spin was never set up, so it is built from scratch
			// instead of resumed.
			if (diskImage.getInterpolator() == null) {
				startSpin();
			} else {
				diskImage.resume();
				highlightImage.resume();
			}
		}
		// A redraw is requested even when the disk is not rotating.
		invalidate();
	}

	public void slideOut(final Runnable endAction) {
		if (isReleased() || transitioning) {
			return;
		}
		transitioning = true;
		// Spinning resumes after the slide if it was running or already pending.
		if (resumed || pendingResume) {
			pendingResume = true;
		} else {
			pendingResume = false;
		}
		// pauseSpin refuses while locked, so the lock is dropped just for this call, then held
		// until the last slide listener clears it.
		locked = false;
		pauseSpin();
		locked = true;
		// First of three chained steps; for width 200 the offsets run 0 to -200 here, then 200 to
		// -20, then -20 to 0, over 200, 100 and 100.
		Translate3DAnimation animation = new Translate3DAnimation(0, -getWidth(), 0, 0, 0, 0);
		animation.setDuration(200);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new CDDiskSlideOutListener(this, endAction));
		startAnimation(animation);
	}

	public void slideIn(final Runnable endAction) {
		if (transitioning) {
			return;
		}
		transitioning = true;
		if (resumed || pendingResume) {
			pendingResume = true;
		} else {
			pendingResume = false;
		}
		locked = false;
		pauseSpin();
		locked = true;
		// For width 200 the chain runs 0 to 200 here, then -200 to 20, then 20 to 0, over 200, 100
		// and 100.
		Translate3DAnimation animation = new Translate3DAnimation(0, getWidth(), 0, 0, 0, 0);
		animation.setDuration(200);
		animation.setAnimationListener(new CDDiskSlideInListener(this, endAction));
		startAnimation(animation);
	}

	@Override
	public void cleanup() {
		// After the base cleanup each image is recycled and nulled, which makes isReleased true.
		super.cleanup();
		if (diskImage != null) {
			diskImage.recycle();
			diskImage = null;
		}
		if (overlayImage != null) {
			overlayImage.recycle();
			overlayImage = null;
		}
		if (highlightImage != null) {
			highlightImage.recycle();
			highlightImage = null;
		}
		musicPlayerView = null;
		primaryAnimation = null;
		oscillator = null;
		secondaryAnimation = null;
	}

	/**
	 * Touches are handled only while the disk is visible.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (diskImage == null || !diskImage.isVisible()) {
			return false;
		}
		// Every event reaches the gesture detector, but the returned result comes from the base
		// handling.
		gestureDetector.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}

	public void resetState() {
		if (isReleased()) {
			return;
		}
		// Drops any running slide animation before both images are put back on the spin path and
		// hidden.
		setAnimation((Animation) null);
		diskImage.setMotion(secondaryAnimation);
		// The disk first takes the full view size; setSize then narrows its bounds to size by
		// size.
		diskImage.setSize(getWidth(), getHeight());
		highlightImage.setMotion(secondaryAnimation);
		setSize(size);
		highlightImage.setVisible(false);
		diskImage.setVisible(false);
	}

	public boolean isTransitioning() {
		return transitioning;
	}

	public boolean isDiskVisible() {
		return diskImage.isVisible();
	}

	/** Spin period in milliseconds. */
	private int duration = 700;

	/** Last speed passed to setRotationSpeed. */
	private float rotationSpeed = 1f;

	public boolean isSpinning() {
		// isReleased is checked before diskImage is dereferenced.
		return rotating && !isReleased() && diskImage.getInterpolator() != null
				&& diskImage.getInterpolator().isRunning();
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Resets the speed to 1, so setDuration(1400) gives 1.4 per turn whatever speed was set
	 * before.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
		setRotationSpeed(1f);
	}

	/** Scales the spin period: 0.5 turns half as fast. */
	public void setRotationSpeed(float speed) {
		rotationSpeed = speed;
		// A spin that has not started yet gets this speed when startSpin builds its interpolator.
		// Example: duration 700 at speed 2 gives 0.35.
		if (easeInterpolator != null) {
			easeInterpolator.setDuration(duration / 1000f / speed);
		}
	}
}
