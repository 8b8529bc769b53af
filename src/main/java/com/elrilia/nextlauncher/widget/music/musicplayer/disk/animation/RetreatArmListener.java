/*
 * Completes slideOut: when the forward arm swing ends, it clears the renderer's flipped flag so
 * draw shows the overlay again, then forwards onDiskStart if a listener is set.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

class RetreatArmListener implements DiskStateListener {
	final DiskRenderer renderer;
	private final DiskStateListener listener;
	RetreatArmListener(DiskRenderer renderer, DiskStateListener listener) {
		super();
		this.renderer = renderer;
		this.listener = listener;
	}

	@Override
	public void onDiskStart() {
		renderer.flipped = false;
		if (listener != null) {
			listener.onDiskStart();
		}
	}

	@Override
	public void onDiskStop() {
	}
}
