/*
 * Ends the up part's return sequence by clearing the main view's animating flag once the settling
 * slide started by MainUpInListener finishes.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.evrotia.gl.animation.Animation;

class MainUpInDoneListener implements com.evrotia.gl.animation.GLAnimationListener {
	final MainUpInListener owner;

	MainUpInDoneListener(MainUpInListener owner) {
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
