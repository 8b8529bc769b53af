/*
 * An animation listener that finishes the MusicListActivity when the animation it is attached to
 * ends; start and repeat events do nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicchooselist;

import android.view.animation.Animation;

/**
 * Closes the song chooser once its fade-out ends.
 */
class FadeOutEndListener implements Animation.AnimationListener {
	final MusicListActivity activity;

	FadeOutEndListener(MusicListActivity listActivity) {
		activity = listActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.finish();
	}
}
