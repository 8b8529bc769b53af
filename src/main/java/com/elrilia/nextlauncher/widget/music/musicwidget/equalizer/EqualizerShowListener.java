/*
 * Listens to EqualizerView's show animation: at start it makes the view visible and reloads master
 * volume, mode text and band bars from the saved mode; at end it clears the animation and the
 * animating flag.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

import android.view.View;
import android.view.animation.Animation;

class EqualizerShowListener implements Animation.AnimationListener{

	final EqualizerView v;
	
	EqualizerShowListener(EqualizerView v){
		this.v = v;
	}
	
	
	@Override
	public void onAnimationEnd(Animation animation) {
		v.clearAnimation();
		v.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		v.setVisibility(View.VISIBLE);
		v.animating = true;
		v.updateMasterProgress();
		v.updateModeText();
		// A saved custom mode loads the stored bar positions; otherwise every band goes to the
		// middle value 10.
		if (v.isCustomMode()){
			v.customMode = true;
			v.applySavedProgress();
		} else {
			v.customMode = false;
			v.resetBands();
		}
	}

}
