package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.Intent;

import com.evrotia.gl.animation.Animation;

/**
 * End of the flip-back. It restores touch and, if requested, broadcasts the unlock and applies
 * the next or previous track.
 */
class FlipEndListener implements Animation.AnimationListener {

	final FlipStartListener owner;
	private final boolean sendUnlock;

	FlipEndListener(FlipStartListener owner, boolean sendUnlock) {
		this.owner = owner;
		this.sendUnlock = sendUnlock;
	}

	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
		this.owner.view.controlsVisible = false;
		this.owner.view.unlockTouch();
		if (this.sendUnlock) {
			this.owner.view.isAttached = true;
			Intent intent = new Intent("switch_anime_unlock_action");
			this.owner.view.context.sendBroadcast(intent);
			this.owner.view.flipTimer.isActive();
			// The next track change then skips its own cover rotation, because MusicChangeReceiver
			// clears this flag instead.
			this.owner.view.pendingUpdate = true;
			// The track is switched only when the view is not locked.
			if (!this.owner.view.isLocked) {
				if (this.owner.view.flipPositive) {
					this.owner.view.playerManager.playNext();
				} else {
					this.owner.view.playerManager.playPrevious();
				}
			}
		}
	}
}
