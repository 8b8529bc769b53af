package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

/**
 * Callbacks from VerticalSeekBar for touch start, progress change and touch stop; EqualizerView
 * implements them.
 */
public interface OnEqualizerSeekBarListener {
	
	public void onStartTrackingTouch(VerticalSeekBar seekBar);
	
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
	
	public void onStopTrackingTouch(VerticalSeekBar seekBar);
	
}
