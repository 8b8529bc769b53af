/*
 * The last step of the bottom part's outgoing sequence: when the 50 to -240 dp slide ends, clears
 * the main view's animating flag that PlayListTransition.showMain set.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.evrotia.gl.animation.Animation;

class BottomSlideDoneListener implements com.evrotia.gl.animation.GLAnimationListener {
	final BottomOutListener owner;

	BottomSlideDoneListener(BottomOutListener owner) {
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
