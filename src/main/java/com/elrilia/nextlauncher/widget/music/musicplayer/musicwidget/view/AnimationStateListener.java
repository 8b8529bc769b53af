/*
 * Forwards the start and end of an animation to the widget view's switch callbacks and ignores
 * repeats.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import com.evrotia.gl.animation.Animation;

class AnimationStateListener implements Animation.AnimationListener {

	final WidgetView view;

	AnimationStateListener(WidgetView view) {
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
		this.view.onSwitchAnimationStart();
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.view.onSwitchAnimationEnd();
	}
}
