/*
 * Ends the bottom part's return sequence: when its animation finishes, clears the animating flag
 * on the main view reached through the BottomInListener's PlayListTransition owner.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.evrotia.gl.animation.Animation;

class BottomInDoneListener implements com.evrotia.gl.animation.GLAnimationListener {
	final BottomInListener owner;

	BottomInDoneListener(BottomInListener owner) {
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
		owner.owner.mainView.setAnimating(false);
	}
}
