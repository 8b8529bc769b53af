/*
 * The temporary end listener for mainSlideAnim set by switchFromPlayList: it clears the main
 * view's animating flag and reattaches the default MainSlideListener, so later showMain calls open
 * the play list again. It then runs the caller's callback, if there is one.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.evrotia.gl.animation.Animation;

class SwitchCallbackListener implements com.evrotia.gl.animation.GLAnimationListener {
	private final Runnable callback;
	final PlayListTransition owner;

	SwitchCallbackListener(PlayListTransition owner, Runnable callback) {
		this.owner = owner;
		this.callback = callback;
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
		owner.mainSlideAnim.setAnimationListener(owner.mainSlideListener);
		if (callback != null) {
			callback.run();
		}
	}
}
