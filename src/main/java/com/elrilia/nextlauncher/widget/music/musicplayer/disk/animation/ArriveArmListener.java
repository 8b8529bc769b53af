/*
 * Finishes slideIn: when the reversed arm swing ends, it forwards onDiskStop to a listener that
 * must not be null, then clears the renderer's transitioning flag.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

class ArriveArmListener implements DiskStateListener {
	final DiskRenderer renderer;
	private final DiskStateListener listener;

	ArriveArmListener(DiskRenderer renderer, DiskStateListener listener) {
		super();
		this.renderer = renderer;
		this.listener = listener;
	}

	@Override
	public void onDiskStart() {
	}

	@Override
	public void onDiskStop() {
		listener.onDiskStop();
		renderer.transitioning = false;
	}
}
