/*
 * Finishes the play list's entry: when the settling slide ends, clears the play list's animating
 * flag, then calls startLoad. The play list must be a GLMusicPlayListView, or the cast throws.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.GLMusicPlayListView;
import com.evrotia.gl.animation.Animation;

class PlayListInDoneListener implements com.evrotia.gl.animation.GLAnimationListener {
	final PlayListInListener owner;

	PlayListInDoneListener(PlayListInListener owner) {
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
		((GLMusicPlayListView) owner.owner.playList).startLoad();
	}
}
