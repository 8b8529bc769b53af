/*
 * Posted by EqualizerView.hide to run after the hide animation: stops it, hides the view and its
 * container, and clears animating.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

import android.view.View;

class EqualizerHideTask implements Runnable {
	
	final EqualizerView view;
	
	EqualizerHideTask(EqualizerView view){
		this.view = view;
	}

	@Override
	public void run() {
		view.clearAnimation();
		view.setVisibility(View.GONE);
		view.container.setVisibility(View.GONE);
		view.animating = false;
	}

}
