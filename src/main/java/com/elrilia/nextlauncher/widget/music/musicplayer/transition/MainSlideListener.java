/*
 * The default end listener of mainSlideAnim: after the main view's up part finishes sliding out,
 * clears the main view's animating flag and has the owner swap the play list into the container.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.evrotia.gl.animation.Animation;

class MainSlideListener implements com.evrotia.gl.animation.GLAnimationListener {
	final PlayListTransition owner;

	MainSlideListener(PlayListTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.mainView.setAnimating(false);
		owner.openPlayList();
	}
}
