/*
 * Attached to mainBottomReturnAnim, which ends at 50 dp; when that ends, starts a 150 ms slide
 * that carries the main view's bottom part from 50 dp back to 0.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.Translate3DAnimation;

class BottomInListener implements com.evrotia.gl.animation.GLAnimationListener {
	private Translate3DAnimation slideAnim;
	final PlayListTransition owner;

	BottomInListener(PlayListTransition owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Built on the first start only and reused; its end listener clears the main view's
		// animating flag.
		if (slideAnim == null) {
			slideAnim = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(
					owner.getContext(), 50), 0, 0, 0);
			slideAnim.setDuration(150);
			slideAnim.setAnimationListener(new BottomInDoneListener(this));
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.mainView.findViewById(R.id.main_layout_bottom_view).startAnimation(slideAnim);
	}
}
