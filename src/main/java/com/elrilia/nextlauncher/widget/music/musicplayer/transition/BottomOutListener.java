/*
 * Attached to mainBottomSlideAnim; once the bottom part has moved its first 50 dp, starts a 250 ms
 * accelerate-decelerate slide from 50 dp to -240 dp on the same view, and BottomSlideDoneListener
 * handles that slide's end.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.Translate3DAnimation;

class BottomOutListener implements com.evrotia.gl.animation.GLAnimationListener {
	private Translate3DAnimation slideAnim;
	final PlayListTransition owner;

	BottomOutListener(PlayListTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Created lazily at the first start through the owner's context, then reused on every
		// later run.
		if (slideAnim == null) {
			slideAnim = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(
					owner.getContext(), 50), DisplayUtils.dipToPx(owner.getContext(), -240), 0, 0);
			slideAnim.setDuration(250);
			slideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			slideAnim.setAnimationListener(new BottomSlideDoneListener(this));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.mainView.findViewById(R.id.main_layout_bottom_view).startAnimation(slideAnim);
	}
}
