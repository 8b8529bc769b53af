/*
 * Attached to playListShowAnim, which moves the play list content from 320 dp to -50 dp; when that
 * ends, starts a 150 ms decelerating slide from -50 dp to 0, and PlayListInDoneListener handles
 * that slide's end.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import android.view.animation.DecelerateInterpolator;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.Translate3DAnimation;

class PlayListInListener implements com.evrotia.gl.animation.GLAnimationListener {
	private Translate3DAnimation slideAnim;
	final PlayListTransition owner;

	PlayListInListener(PlayListTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Created at the first start and reused on each later opening, so the 50 dp offset is
		// converted only once.
		if (slideAnim == null) {
			slideAnim = new Translate3DAnimation(DisplayUtils.dipToPx(
					owner.getContext(), -50), 0, 0, 0, 0, 0);
			slideAnim.setDuration(150);
			slideAnim.setInterpolator(new DecelerateInterpolator());
			slideAnim.setAnimationListener(new PlayListInDoneListener(this));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.playList.findViewById(R.id.playlist_content).startAnimation(slideAnim);
	}
}
