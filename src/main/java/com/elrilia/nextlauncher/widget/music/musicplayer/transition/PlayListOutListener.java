/*
 * Attached to playListHideAnim, which moves the play list content from 0 to -50 dp; when that
 * ends, starts a 250 ms accelerate-decelerate slide from -50 dp to 320 dp, after which
 * PlayListOutDoneListener restores the main view.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.Translate3DAnimation;

class PlayListOutListener implements com.evrotia.gl.animation.GLAnimationListener {
	private Translate3DAnimation slideAnim;
	final PlayListTransition owner;

	PlayListOutListener(PlayListTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Built lazily at the first start and reused for every later close.
		if (slideAnim == null) {
			slideAnim = new Translate3DAnimation(DisplayUtils.dipToPx(
					owner.getContext(), -50), DisplayUtils.dipToPx(owner.getContext(), 320), 0, 0,
					0, 0);
			slideAnim.setDuration(250);
			slideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			slideAnim.setAnimationListener(new PlayListOutDoneListener(this));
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
