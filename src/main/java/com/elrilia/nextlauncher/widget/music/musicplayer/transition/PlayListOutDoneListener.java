/*
 * When the play list's outgoing slide ends, clears its animating flag and has PlayListTransition
 * put the main view back and play the return animations.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.evrotia.gl.animation.Animation;

class PlayListOutDoneListener implements com.evrotia.gl.animation.GLAnimationListener {
	final PlayListOutListener owner;

	PlayListOutDoneListener(PlayListOutListener owner) {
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
		owner.owner.playList.setAnimating(false);
		owner.owner.showMainView();
	}
}
