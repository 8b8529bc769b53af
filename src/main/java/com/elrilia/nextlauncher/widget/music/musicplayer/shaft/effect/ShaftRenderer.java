/*
 * Draws a three-part sprite relative to an origin set with setOrigin: a bar whose height follows a
 * progress value, a center texture above it, and a hook texture while active. Each draw reads
 * progress from the current animator. The bar grows over progress 0 to 0.5, and from 0.5 on the
 * center is drawn with a swinging, pulsing alpha. show() and hide() start a 0.4-second ease
 * animation and pass its end to FadeListener or StopListener, which write the package-visible
 * flags active, hidden and transitioning. The transitioning flag blocks a second show or hide
 * until the listener clears it.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft.effect;

import android.content.res.Resources;
import android.graphics.Rect;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.sprite.Sprite;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.EaseInterpolator;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.Interpolator2;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.elrilia.nextlauncher.widget.music.util.TextureBitmapLoader;
import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.GlCanvas;

import java.util.Random;

public class ShaftRenderer implements Sprite {

	private BitmapSprite centerTexture;
	private BitmapSprite barTexture;
	private BitmapSprite hookTexture;
	private Interpolator2 animator;

	private int shaftHeight;
	private int radius;
	private int offsetX;
	private int barWidth;

	private int centerX;
	private int centerY;

	private int hookX;
	private int hookY;

	private int hookWidth;
	private int hookHeight;

	private Resources resources;

	/**
	 * Package-visible so FadeListener and StopListener can set or clear these flags when an
	 * animation ends.
	 */
	boolean active;
	boolean hidden;
	boolean transitioning;

	private int originX;
	private int originY;
	private int width;
	private int height;

	private Rect barRect = new Rect();
	private Rect hookRect = new Rect();

	/**
	 * Doubles as the sprite alpha through getAlpha and setAlpha; it starts above 0.5, so the full
	 * bar and the center are drawn before any animator runs.
	 */
	private float progress = 1.5f;

	private FrameTimer timer = new FrameTimer();
	/**
	 * Swing bounces between these bounds, and updateAnimation replaces them with random ones from
	 * time to time.
	 */
	private float lowerBound = 0.3f;
	private float upperBound = 0.9f;
	private float alpha = 1.0f;
	private float alphaStep = 0.4f;
	private float speed = 1.5f;
	private float swing = 1.0f;
	private float direction = 1;
	private int frameCount;

	private Random random = new Random(System.currentTimeMillis());

	public ShaftRenderer(Resources resources, int widResId, int centerBtnResId,
			int triggerResId) {
		this.resources = resources;
		barTexture = new BitmapSprite();
		new TextureBitmapLoader(resources, barTexture)
				.execute(widResId);
		centerTexture = new BitmapSprite();
		new TextureBitmapLoader(resources, centerTexture)
				.execute(centerBtnResId);
		hookTexture = new BitmapSprite();
		new TextureBitmapLoader(resources, hookTexture)
				.execute(triggerResId);
		initDimens();
		timer.reset();
	}

	private void initDimens() {
		shaftHeight = DisplayUtils.dipToPx(resources, 80);
		radius = DisplayUtils.dipToPx(resources, 60);
		offsetX = DisplayUtils.dipToPx(resources, -13);
		barWidth = DisplayUtils.dipToPx(resources, 40);
		centerX = DisplayUtils.dipToPx(resources, 14);
		centerY = DisplayUtils.dipToPx(resources, 12);
		hookX = DisplayUtils.dipToPx(resources, 35);
		hookY = DisplayUtils.dipToPx(resources, 35);
		hookWidth = DisplayUtils.dipToPx(resources, 140);
		hookHeight = DisplayUtils.dipToPx(resources, 130);
	}

	@Override
	public float getAlpha() {
		return progress;
	}

	@Override
	public void draw(GlCanvas canvas) {
		// Once the animator has finished, progress keeps its last value instead of being read
		// again.
		if (animator != null && !animator.isFinished()) {
			progress = animator.getValue();
		}

		// Hidden forces progress to 0, which gives the bar zero height and skips the center and
		// hook.
		if (hidden) {
			progress = 0.0F;
		}
		canvas.save();
		canvas.translateFlipY(originX, originY);

		barTexture.draw(canvas);
		updateBar();
		if (progress >= 0.5f) {
			updateAnimation();
			drawCenter(canvas);
			if (active) {
				drawHook(canvas);
			}
		}
		canvas.restore();
	}

	/**
	 * Updates the swing and alpha values for the current frame
	 */
	public void updateAnimation() {
		// Time delta
		timer.tick();
		// Don't go nuts if there is a long pause
		if (timer.getDelta() > 0.1f) {
			timer.reset();
			timer.tick();
		}
		// The idle swing runs only when progress is exactly 1.0; any other value derives swing and
		// alpha from progress in the else branch.
		if (progress == 1.0f) {
			swing += timer.getDelta() * 1.0f * direction * speed;
			if (swing < lowerBound) {
				direction = Math.abs(direction);
			} else if (swing > upperBound) {
				direction = -Math.abs(direction);
			}
			frameCount++;
			// frameCount is incremented first, so every 11th frame picks a new speed in 0.5 to
			// 4.0, a lower bound in 0.4 to 0.5 and an upper bound in 0.8 to 1.0.
			if (frameCount > 10) {
				speed = random.nextFloat() * 3.5f + 0.5f;
				lowerBound = random.nextFloat() * 0.1f + 0.4f;
				upperBound = random.nextFloat() * 0.2f + 0.8f;
				frameCount = 0;
			}

			// Alpha pulses between about 0.1 and 0.99; the sign of the step flips at either end
			// before the step is added.
			if (alpha > 0.99f) {
				alphaStep = -Math.abs(alphaStep);
			} else if (alpha < 0.1f) {
				alphaStep = Math.abs(alphaStep);
			}
			alpha += timer.getDelta() * 1.0f * alphaStep;
		} else {
			// Maps progress 0.5..1.0 onto 0..1, e.g. progress 0.75 gives swing and alpha 0.5.
			swing = (progress - 0.5f) * 2.0f;
			alpha = swing;
		}
	}

	private void drawHook(GlCanvas canvas) {
		// The hook's right and bottom edges sit at (hookX, hookY), and the rect extends hookWidth
		// and hookHeight back from that corner.
		hookRect.left = -hookWidth + hookX;
		hookRect.right = hookX;
		hookRect.bottom = hookY;
		hookRect.top = -hookHeight + hookY;
		hookTexture.setBounds(hookRect);
		// Hook opacity follows swing, e.g. swing 0.5 gives 127.
		hookTexture.setAlpha((int) (swing * 255));
		hookTexture.draw(canvas);
	}

	private void drawCenter(GlCanvas canvas) {
		// A square of side 2*radius centered at (centerX, centerY - shaftHeight), the y of the
		// bar's top edge at full height.
		centerTexture.setBounds(
				-radius + centerX,
				-shaftHeight - radius + centerY,
				radius + centerX,
				-shaftHeight + radius + centerY);
		centerTexture.setAlpha((int) (alpha * 255));
		centerTexture.draw(canvas);
	}

	private void updateBar() {
		barRect.left = offsetX;
		barRect.right = offsetX + barWidth;
		float temp;
		// Caps progress at 0.5, so the bar reaches its full shaftHeight halfway through; e.g.
		// progress 0.25 puts the top at -0.5*shaftHeight.
		if (progress > 0.5f) {
			temp = 0.5f;
		} else {
			temp = progress;
		}
		barRect.top = (int) (temp * -2.0f * shaftHeight);
		barRect.bottom = 0;
		barTexture.setBounds(barRect);
	}

	@Override
	public void setAlpha(float alpha) {
		this.progress = alpha;
	}

	public void setOrigin(int originX, int originY) {
		this.originX = originX;
		this.originY = originY;
	}
	
	public void setAnimator(Interpolator2 animator) {
		this.animator = animator;
	}

	public void startAnimator() {
		animator.start();
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void hide() {
		if (!transitioning && active) {
			transitioning = true;
			// Starts from swing*0.5+0.5, the inverse of the swing formula in updateAnimation, so
			// the fade begins at the current opacity; e.g. swing 0.8 starts at 0.9.
			EaseInterpolator anim = new EaseInterpolator(swing * 0.5f +0.5f, 0.0f);
			anim.setDuration(0.4f);
			anim.setListener(new StopListener(this));
			setAnimator(anim);
			startAnimator();
		}
	}

	public void show() {
		if (!transitioning && !active) {
			hidden = false;
			transitioning = true;
			// Active is set before the fade-in, so the hook is drawn as soon as progress passes
			// 0.5.
			active = true;
			EaseInterpolator anim = new EaseInterpolator(0.0f, 1.0f);
			anim.setDuration(0.4f);
			anim.setListener(new FadeListener(this));
			setAnimator(anim);
			startAnimator();
		}
	}

	@Override
	public void setMotion(IPathManeger motion) {
	}

	@Override
	public void setVisible(boolean visible) {
	}
	
	/**
	 * Both activate and deactivate only set flags, with no animation, and leave transitioning and
	 * progress as they are.
	 */
	public void activate() {
		active = true;
		hidden = false;
	}

	public void deactivate() {
		active = false;
		hidden = false;
	}

	/**
	 * The textures are nulled here, so draw must not be called after release.
	 */
	public void release() {
		resources = null;
		if (centerTexture != null) {
			centerTexture.cleanup();
			centerTexture = null;
		}
		if (barTexture != null) {
			barTexture.cleanup();
			barTexture = null;
		}
		if (hookTexture != null) {
			hookTexture.cleanup();
			hookTexture = null;
		}
		animator = null;
		random =null;
	}

	/**
	 * False only after a hide animation has finished, until show, activate or deactivate clears
	 * hidden.
	 */
	public boolean isShown() {
		return !hidden;
	}

}
