/*
 * Links the first two steps of the up part's exit: once mainUpShowAnim ends at -50 dp, starts the
 * owner's mainSlideAnim, which carries on from -50 dp to 240 dp.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.elrilia.nextlauncher.widget.music.R;
import com.evrotia.gl.animation.Animation;

class MainUpShowListener implements com.evrotia.gl.animation.GLAnimationListener {
	final PlayListTransition owner;

	MainUpShowListener(PlayListTransition owner) {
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
		owner.mainView.findViewById(R.id.main_view_up_part).startAnimation(owner.mainSlideAnim);
	}
}
